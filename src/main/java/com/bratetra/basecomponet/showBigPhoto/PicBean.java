package com.bratetra.basecomponet.showBigPhoto;

import java.io.Serializable;

/** A picture shown full screen by PhotoDetailActivity: an image of the app's resources. */
public class PicBean implements Serializable {
    public int pic_res;
}
