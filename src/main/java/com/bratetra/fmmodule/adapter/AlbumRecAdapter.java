package com.bratetra.fmmodule.adapter;

/** The FM screens' album and programme rows (the shared adapter). */
public class AlbumRecAdapter extends com.calberel.smy_basemodule.common.adapter.AlbumRecAdapter {
}
