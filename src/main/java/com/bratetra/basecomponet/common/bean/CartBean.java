package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** An item of a shopping cart (only named by the course page). */
public class CartBean implements Serializable {
}
