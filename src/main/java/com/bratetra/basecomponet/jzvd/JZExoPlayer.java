package com.bratetra.basecomponet.jzvd;

/**
 * The video engine the stamp page chooses for its players. The ExoPlayer build of it is not part
 * of this project; this one plays through the platform MediaPlayer, as JZMediaSystem does.
 */
public class JZExoPlayer extends JZMediaSystem {
}
