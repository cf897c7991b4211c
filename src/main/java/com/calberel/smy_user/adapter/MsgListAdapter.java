/*
 * Renders each message group as a row in the message center: an unread badge, the time, the latest
 * content, a group icon and title chosen from msg_group_id, and a forward arrow. Group 0 carries
 * its own title and can hide the arrow; groups 1 to 5 have fixed titles and always show it.
 */
package com.calberel.smy_user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_user.R;
import com.calberel.smy_user.dto.MessageNewBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;

public class MsgListAdapter extends BaseQuickAdapter<MessageNewBean, BaseViewHolder> {

    public MsgListAdapter() {
        super(R.layout.msg_center_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNewBean item) {
        helper.setText(R.id.tvCount, item.getNo_read_count());
        helper.setText(R.id.tvCount2, item.getNo_read_count());

        helper.setText(R.id.tvTime,item.getFormat_date());

        helper.setText(R.id.tvContext,item.getContent());


        // No_read_count is a string. "0" hides both badges, a one-character count such as "7" uses
        // tvCount2, and a longer one such as "12" uses tvCount. Both texts were set above, so
        // either badge can be shown.
        if(item.getNo_read_count().equals("0")){
            helper.setVisible(R.id.tvCount,false);
            helper.setVisible(R.id.tvCount2,false);
        }else {
            if(item.getNo_read_count().length()==1){
                helper.setVisible(R.id.tvCount2,true);
                helper.setVisible(R.id.tvCount,false);
            }else {
                helper.setVisible(R.id.tvCount,true);
                helper.setVisible(R.id.tvCount2,false);
            }
        }

        // Ids outside 0 to 5 keep this default icon and an empty title.
        int drawleft = R.mipmap.icon_dtmsg;
        String title = "";
        if(item.getMsg_group_id()==0){
            drawleft = R.mipmap.icon_dtmsg;
            title=item.getTitle();
        }else if(item.getMsg_group_id()==1){
            drawleft = R.mipmap.icon_xtmsg;
            title="系统消息";
        }else if (item.getMsg_group_id()==2){
            drawleft = R.mipmap.icon_hdyhmsg;
            title="活动优惠";
        }else if (item.getMsg_group_id()==3){
            drawleft = R.mipmap.icon_ddmsg;
            title="订单消息";
        }else if (item.getMsg_group_id()==4){
            drawleft = R.mipmap.icon_hdmsg;
            title="互动消息";
        }else if (item.getMsg_group_id()==5){
            title="任务消息";
            drawleft = R.mipmap.icon_rwmsg;
        }

        helper.setText(R.id.tvTitle,title);
        GlideWrapper.loadImage(drawleft,helper.getView(R.id.imgType));

        // Only group 0 checks jump_type, where "0" means the message does not navigate, so its
        // arrow is hidden.
        if(item.getMsg_group_id()==0){
            if (item.getJump_type().equals("0")){//不跳转
                helper.setVisible(R.id.ivGo,false);
            }else {
                helper.setVisible(R.id.ivGo,true);
            }
        }else {
            helper.setVisible(R.id.ivGo,true);
        }
    }
}
