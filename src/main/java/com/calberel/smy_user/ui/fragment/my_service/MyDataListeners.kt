package com.calberel.smy_user.ui.fragment.my_service

import com.calberel.smy_basemodule.manager.MyDataManager

/** The city list's listener of the user's data: nothing to do with it there. */
class InitManager1 : MyDataManager.IMyData

/** The destination list's listener of the user's data: nothing to do with it there. */
class MyDataCallback : MyDataManager.IMyData
