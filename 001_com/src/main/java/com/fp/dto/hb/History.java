/*
 * Contract for objects exposing a readable and writable dateto timestamp.
 */
package com.fp.dto.hb;

import java.sql.Timestamp;

public interface History  {

    
    
    public void setDateto(Timestamp dateto);
    
    public Timestamp getDateto();

}
