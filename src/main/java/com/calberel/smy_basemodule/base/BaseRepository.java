package com.calberel.smy_basemodule.base;

/**
 * Base of the modules' repositories.
 */
public class BaseRepository {
}
