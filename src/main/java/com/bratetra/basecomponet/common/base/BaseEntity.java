package com.bratetra.basecomponet.common.base;

import android.os.Parcelable;

import java.io.Serializable;

/** Base of the API's DTOs: handed between screens as Parcelables, kept in the stores serialized. */
public abstract class BaseEntity implements Parcelable, Serializable {
}
