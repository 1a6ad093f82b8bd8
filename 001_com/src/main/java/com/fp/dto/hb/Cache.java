/*
 * Marker interface with no methods, requiring only that implementers are serializable.
 */
package com.fp.dto.hb;

import java.io.Serializable;

public interface Cache extends Serializable {
}
