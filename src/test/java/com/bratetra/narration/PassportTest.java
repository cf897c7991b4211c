package com.bratetra.narration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.common.eventbean.ActivatePassEvent;
import com.bratetra.narration.ui.activity.PunchClockGuideActivity;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.smy_comlibrary.arouter.AppRouter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The passport (punch clock) screens. */
public class PassportTest extends MediaTestSupport {

    @Test
    public void theGuideCountsPassportsLinksHelpAndClosesOnActivation() throws Exception {
        openHome();
        AppRouter.getInstance().build("/narration/path/PunchClockGuideActivity").navigation(main);
        PunchClockGuideActivity guide = open(nextStarted(PunchClockGuideActivity.class));
        TextView people = guide.findViewById(R.id.peopleSizeTv);
        waitFor("the count", () -> people.getVisibility() == View.VISIBLE);
        assertEquals("已有1234人启动护照", people.getText().toString());
        guide.findViewById(R.id.tipsTv).performClick();
        assertTrue(nextStarted(WebActivity.class).getExtras().toString().contains("h5/passport_help"));
        guide.findViewById(R.id.notebookIv).performClick();
        assertTrue(nextStarted(WebActivity.class).getExtras().toString().contains("h5/clock_share"));
        EventBus.getDefault().post(new ActivatePassEvent());
        assertTrue(guide.isFinishing());
    }
}
