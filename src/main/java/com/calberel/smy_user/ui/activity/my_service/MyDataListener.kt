package com.calberel.smy_user.ui.activity.my_service

import com.calberel.smy_basemodule.manager.MyDataManager

/** The package list's listener of the user's data: nothing to do with it there. */
class MyDataListener : MyDataManager.IMyData
