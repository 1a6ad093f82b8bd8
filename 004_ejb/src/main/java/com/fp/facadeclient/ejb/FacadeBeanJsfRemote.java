/*
 * Remote EJB contract through which clients submit requests or run native query strings.
 */
package com.fp.facadeclient.ejb;

import com.fp.dto.Request;

import javax.ejb.Remote;

@Remote
public interface FacadeBeanJsfRemote {

    Object process(Request request) throws Throwable;

    int executeNativeQuery(String query);

}
