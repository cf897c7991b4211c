/*
 * Lists the messages inside one group, choosing the row layout from the item type: types 1, 3, 4
 * and 5 share the system message layout and type 2 uses the promotion layout. Convert switches on
 * the holder's view type. Type 2 rows also get an activity status tag, while every other type
 * falls to the default branch with title, time and content only. Both branches then apply the same
 * arrow rule.
 */
package com.calberel.smy_user.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_user.R;
import com.calberel.smy_user.dto.MessageNewBean;
import com.bratetra.basecomponet.common.utils.StringUtils;

import java.util.ArrayList;

public class MsgListSecondAdapter extends BaseMultiItemQuickAdapter<MessageNewBean, BaseViewHolder> {

    public MsgListSecondAdapter() {
        super(new ArrayList<>());
        // Each layout registered here needs tvTitle, tvTime, tvContext and ivGo, because both
        // branches set them.
        addItemType(1, R.layout.msgxt_center_item);
        addItemType(2, R.layout.msgyhhd_center_item);
        addItemType(3, R.layout.msgxt_center_item);
        addItemType(4, R.layout.msgxt_center_item);
        addItemType(5, R.layout.msgxt_center_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNewBean item) {
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.tvTitle, item.getTitle());

                helper.setText(R.id.tvTime,item.getTime());

                helper.setText(R.id.tvContext,item.getContent());

                // An empty activity_status hides the tag. Otherwise "0", "1" and "2" map to not
                // started, in progress and ended, and any other value keeps the not-started text.
                if(StringUtils.isEmpty(item.getActivity_status())){
                    helper.setVisible(R.id.tvHdType,false);

                }else {
                    helper.setVisible(R.id.tvHdType,true);
                    //0未开始 1进行中 2已结束
                    String activity_statusStr = "未开始";
                    if(item.getActivity_status().equals("0")){
                        activity_statusStr="未开始";
                    }else if(item.getActivity_status().equals("1")){
                        activity_statusStr="活动进行中";
                    }else if(item.getActivity_status().equals("2")){
                        activity_statusStr="已结束";
                    }
                    helper.setText(R.id.tvHdType,activity_statusStr);
                }


                // The arrow is hidden only for group 0 messages whose jump_type is "0"; every
                // other group always shows it.
                if(item.getMsg_group_id()==0){
                    if (item.getJump_type().equals("0")){//不跳转
                        helper.setVisible(R.id.ivGo,false);
                    }else {
                        helper.setVisible(R.id.ivGo,true);
                    }
                }else {
                    helper.setVisible(R.id.ivGo,true);
                }
                break;
            default:
                helper.setText(R.id.tvTitle, item.getTitle());

                helper.setText(R.id.tvTime,item.getTime());

                helper.setText(R.id.tvContext,item.getContent());
                if(item.getMsg_group_id()==0){
                    if (item.getJump_type().equals("0")){//不跳转
                        helper.setVisible(R.id.ivGo,false);
                    }else {
                        helper.setVisible(R.id.ivGo,true);
                    }
                }else {
                    helper.setVisible(R.id.ivGo,true);
                }
                break;
        }


    }
}
