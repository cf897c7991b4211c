package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A VR panorama entry (the AI header keeps a list of them; nothing reads its fields). */
public class VRBean implements Serializable {
}
