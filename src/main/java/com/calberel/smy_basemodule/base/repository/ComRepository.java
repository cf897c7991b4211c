package com.calberel.smy_basemodule.base.repository;

import com.calberel.smy_basemodule.base.webservice.ComWebservice;

/**
 * Calls shared by all modules' view models.
 */
public class ComRepository {
    private final ComWebservice mWebService;

    public ComRepository(ComWebservice webService) {
        mWebService = webService;
    }
}
