/*
 * Binds CourseOrderBean orders into cards and wires their clicks to routes. The page_type, fixed
 * per adapter, chooses where a card tap goes: 0 opens the order detail, 1 the course player, and
 * 66 the order detail with the product info. It also decides whether quantity is shown and whether
 * the cover image is clickable. Each row's texts, status colour and action button visibility come
 * from pay_status, type_name and target_name, and listeners are reset on every bind so they
 * capture the current item.
 */
package com.calberel.smy_user.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_comlibrary.utils.StringUtils;
import com.calberel.smy_user.R;
import com.bratetra.basecomponet.common.bean.CourseOrderBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;

public class OrderListItemAdapter extends BaseQuickAdapter<CourseOrderBean, BaseViewHolder> implements View.OnClickListener {

    private Activity activity;
    /**
     * The code also handles 66, which shows quantities and passes order_info instead of an id to
     * the detail screen.
     */
    int page_type;//0订单 1为直播

    public OrderListItemAdapter(Activity activity, int page_type) {
        super(R.layout.item_order_list);
        this.activity = activity;
        this.page_type = page_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseOrderBean item) {
        GlideWrapper.loadRounddedCornersImage(item.getCover_img(), helper.getView(R.id.imgPic), 3);
        helper.setText(R.id.tvTitle, item.getObj_names());
        helper.setText(R.id.tvOrderTime, item.getCdate());

        if (!StringUtils.isEmpty(item.getValid_end_date())) {
            helper.setText(R.id.tvTime, "有效期至: " + item.getValid_end_date());
            helper.setVisible(R.id.tvTime, true);
        } else {
            helper.setVisible(R.id.tvTime, false);
        }


        // For paid orders ("1"), the validity text is replaced by the product label and shown even
        // without an end date. This means pay_status must not be null.
        if (item.getPay_status().equals("1")) {
            //1已支付 就可以显示了
            //商品标签（0不显示 1直播课 2面授课 3在线课）

            helper.setVisible(R.id.tvTime, true);
            helper.setText(R.id.tvTime, item.getProduct_label());
        }

        if (page_type == 66) {
            helper.setText(R.id.numTv, "X" + item.getProduct_num());
            helper.setVisible(R.id.numTv, true);

        }

        // This visibility is overwritten later, because the action button's final state is decided
        // from type_name and target_name below.
        if (page_type == 66 && item.getPay_status().equals("1")) {
            helper.setGone(R.id.tvPay, true);
        }


        helper.setText(R.id.tvPay, item.getTarget_name());
        helper.setText(R.id.tvPrice, item.getPay_price());

        helper.setText(R.id.tvPaySta, item.getType_name());

        TextView tvPay = (TextView) helper.getView(R.id.tvPay);


        // Yellow status text marks started or paid orders and grey marks the rest. At this point
        // tvPay's text equals target_name, so comparing it to the reorder label compares
        // target_name.
        if (item.getType_name().equals("已开课") || item.getType_name().equals("已支付")) {
            helper.setTextColor(R.id.tvPaySta, activity.getResources().getColor(R.color.color_yellow_tag));
            if (item.getType_name().equals("已支付")) {
                helper.getView(R.id.tvPay).setVisibility(View.GONE);
            } else {
                if (tvPay.getText().toString().equals("重新下单")) {
                    tvPay.setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tvPay).setVisibility(View.VISIBLE);
                }
            }
        } else {
            helper.setTextColor(R.id.tvPaySta, activity.getResources().getColor(R.color.color_99));
            if (tvPay.getText().toString().equals("重新下单")) {
                tvPay.setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tvPay).setVisibility(View.VISIBLE);
            }
        }

        // This last block sets tvPay's final visibility: hidden when target_name is empty or is
        // the reorder label, and visible otherwise. For example, "去支付" shows the button whatever
        // type_name said above.
        if (StringUtils.isEmpty(item.getTarget_name())) {
            helper.getView(R.id.tvPay).setVisibility(View.GONE);
        } else {

            if (tvPay.getText().toString().equals("重新下单")) {
                tvPay.setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tvPay).setVisibility(View.VISIBLE);
            }


        }


        // The listener is replaced on each bind, so a recycled card never navigates with a
        // previous order's item.
        helper.getView(R.id.cdParent).setOnClickListener(v -> {
            if (page_type == 0) {
                AppRouter.getInstance().build("/User/path/OrderDetailActivity").withString("id", item.getId()).withInt("page_type", page_type).navigation(activity);

            } else if (page_type == 1) {
                AppRouter.getInstance().build("/course/path/CoursePlayActivity").withString("id", item.getProduct_no()).navigation(activity);
            } else if (page_type == 66) {
                AppRouter.getInstance().build("/User/path/OrderDetailActivity").withString("id", "")
                        .withInt("page_type", page_type)
                        .withSerializable("order_info", item.getProduct_info())
                        .navigation(activity);
            }
        });
        // Cover taps navigate only on the order page. For obj_type 1, it opens the museum detail
        // when is_museum_online is "1", the scenic detail for map_type 1 or 2, and the guide list
        // otherwise; obj_type 3 opens the city order screen.
        if (page_type == 0) {
            helper.getView(R.id.imgPic).setOnClickListener(view -> {
                if (item.getObj_type() == 1) {
                    if (item.getIs_museum_online() != null && item.getIs_museum_online().equals("1")) {
                        AppRouter.getInstance().build("/narration/path/MuseumDetailActivity").withString("id", item.getObj_id()).navigation(activity);
                    } else if (item.getMap_type() == 1 || item.getMap_type() == 2) {
                        AppRouter.getInstance().build("/narration/path/ScenicDetailActivity").withString("id", item.getObj_id()).navigation(activity);
                    } else {
                        AppRouter.getInstance().build("/narration/path/ListGuideActivity").withString("id", item.getObj_id()).navigation(activity);
                    }
                } else if (item.getObj_type() == 2) {
                    // The current activity finishes before routing to the city scenic list; obj_id
                    // must parse as an integer or parseInt throws.
                    activity.finish();
                    AppRouter.getInstance().build("/dest/path/ScenicSpotActivity").withInt("city_id", Integer.parseInt(item.getObj_id())).navigation(activity);
                } else if (item.getObj_type() == 3) {
                    AppRouter.getInstance().build("/User/path/OrderCityActivity").withString("orderId", item.getId()).navigation(activity);
                }
            });
        }


        helper.getView(R.id.tvPay).setOnClickListener(v -> {
            // With target_status 1, only "去评论" (course player) and "去支付" (payment) react, and
            // other labels do nothing. Otherwise "等待开课" opens the course player and anything else
            // opens payment with the parcelled order.
            if (item.getTarget_status() == 1) {
                if (item.getTarget_name().equals("去评论")) {
                    AppRouter.getInstance().build("/course/path/CoursePlayActivity").withString("id", item.getProduct_no()).navigation(activity);

                }
                if (item.getTarget_name().equals("去支付")) {
                    AppRouter.getInstance().build("/User/path/PaymentActivity").withParcelable("orderBean", item).withInt("page_type", page_type).navigation(activity);
                }
            } else {
                //点击以后进入详情查看课程
                if (item.getTarget_name().equals("等待开课")) {
                    AppRouter.getInstance().build("/course/path/CoursePlayActivity").withString("id", item.getProduct_no()).navigation(activity);
                } else {
                    AppRouter.getInstance().build("/User/path/PaymentActivity").withParcelable("orderBean", item).withInt("page_type", page_type).navigation(activity);
                }
            }

        });

    }

    @Override
    public void onClick(View v) {
    }
}
