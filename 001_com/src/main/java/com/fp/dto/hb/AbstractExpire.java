/*
 * Abstract, cloneable base for transport data types, adding no members.
 */
package com.fp.dto.hb;

import com.fp.dto.AbstractDataTransport;

public abstract class AbstractExpire extends AbstractDataTransport implements Cloneable {

    private static final long serialVersionUID = 1L;

}
