/*
 * Menu processor whose process ignores both arguments and always returns true.
 */
package com.fp.bpm.query.menu;

import com.fp.dto.Response;
import com.fp.dto.query.menu.MenuRequest;

public class Menu {

	public boolean process(MenuRequest pReq, Response pRes) {
		return true;
	}

}
