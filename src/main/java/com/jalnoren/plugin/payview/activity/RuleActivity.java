/*
 * Shows a rule dialog screen. initView sizes the title, content block and image through BBActivity
 * helpers, then styles each reason row and colors a character range of its text in green_pay
 * through a span. The fourth highlighted row also serves as the contact link and is underlined.
 * App.get().useDefaultRule decides whether that row keeps its layout text or switches to an
 * alternate string with a shifted highlight and a wider content area. onClick closes the screen
 * from the confirm button, or logs two events and opens a chat from the contact row.
 */
package com.jalnoren.plugin.payview.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.Analytics;
import com.jalnoren.app.App;
import com.jalnoren.common.QQUtils;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.utils.EventTracker;
import com.jalnoren.utils.ResUtils;
import com.jalnoren.widgets.BBActivity;

/**
 * The activity is its own click listener, so onClick tells click sources apart by comparing
 * references against the stored fields.
 */
public class RuleActivity extends BBActivity implements View.OnClickListener {

    /**
     * Root of the dialog. It gets this activity as its click listener, but onClick has no branch
     * for it, so its clicks do nothing.
     */
    private LinearLayout protocolLayout;
    /**
     * Reason text of row three4, reused as the tappable contact link and assigned in initView
     * before any click can arrive.
     */
    private TextView qqContactView;
    /**
     * Confirm button; a click on it finishes the activity.
     */
    private TextView sureView;

    @Override
    protected View initContentView() {
        // Inflated with no parent, so the root's layout params in the XML are not resolved against
        // a container here.
        return View.inflate(this, R.layout.dialog_rule, null);
    }

    /**
     * The empty body means any call to this hook does nothing for this screen.
     */
    @Override
    protected void setScreenRotation() {
        // Empty
    }

    @Override
    protected void initView() {

        protocolLayout = (LinearLayout) findView(R.id.dialog_protocol);

        TextView title = (TextView) findView(R.id.tv_protocol_title);
        // BBActivity interprets the numeric arguments to initTextSize and initNormalView.
        // layoutViews repeats many of the same values, so change both together.
        initTextSize(title, 20);
        initNormalView(title, 0, 0, 0, 50, 0, 20);

        // 协议内容
        RelativeLayout contents = (RelativeLayout) findView(R.id.rl_protocol_content);
        // In the non-default branch below, contents is sized again with wider values, which
        // override these.
        initNormalView(contents, 850, 0, 30, 0, 30);

        View protocolImage = findView(R.id.iv_protocol);
        initNormalView(protocolImage, 850, 1148, 30, 0, 30);

        // 理由一
        setupReasonItem(R.id.rl_reason_one,
                R.id.tv_oval_one,
                R.id.tv_reason_one,
                R.id.tv_one,
                35,
                43);

        // 理由二
        setupReasonItem(R.id.rl_reason_two,
                R.id.tv_oval_two,
                R.id.tv_reason_two,
                R.id.tv_two,
                14,
                20);

        // 理由三
        setupReasonItem(R.id.rl_reason_3,
                R.id.tv_oval_3,
                R.id.tv_reason_3,
                R.id.tv_3,
                0,
                0);

        // 理由四
        setupReasonItem(R.id.rl_reason_4,
                R.id.tv_oval_4,
                R.id.tv_reason_4,
                R.id.tv_4,
                12,
                16);

        // 理由五
        setupReasonItem(R.id.rl_reason_5,
                R.id.tv_oval_5,
                R.id.tv_reason_5,
                R.id.tv_5,
                0,
                0);

        // When start and end are both 0 the range is empty, so such rows get sizing but no colored
        // text.
        setupReasonItem(R.id.rl_reason_three,
                R.id.tv_oval_three,
                R.id.tv_reason_three,
                R.id.tv_three,
                0,
                0);

        setupReasonItem(R.id.rl_reason_four,
                R.id.tv_oval_four,
                R.id.tv_reason_four,
                R.id.tv_four,
                0,
                0);

        // 三一，高亮
        setupHighlightedReason(R.id.rl_reason_three1,
                R.id.tv_oval_three1,
                R.id.tv_reason_three1,
                R.id.tv_three1,
                0,
                0);

        // 三二，高亮
        setupHighlightedReason(R.id.rl_reason_three2,
                R.id.tv_oval_three2,
                R.id.tv_reason_three2,
                R.id.tv_three2,
                32,
                47);

        // 三三，高亮
        setupHighlightedReason(R.id.rl_reason_three3,
                R.id.tv_oval_three3,
                R.id.tv_reason_three3,
                R.id.tv_three3,
                0,
                0);

        // 三四，高亮
        setupHighlightedReason(R.id.rl_reason_three4,
                R.id.tv_oval_three4,
                R.id.tv_reason_three4,
                R.id.tv_three4,
                17,
                30);
        // This is the same TextView that setupHighlightedReason just colored and underlined. The
        // whole view takes clicks, not only the span.
        qqContactView = (TextView) findView(R.id.tv_reason_three4);
        qqContactView.setOnClickListener(this);

        // 确定按钮
        sureView = (TextView) findView(R.id.tv_protocol_sure);
        initTextSize(sureView, 18);
        initNormalView(sureView, 248, 82, 0, 46, 0, 40);
        sureView.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        RelativeLayout rl_protocol_main = (RelativeLayout) findView(R.id.rl_protocol_main);
        // The default branch applies the same 17..30 highlight that was already set above. Because
        // setupHighlightedReason rebuilds from plain text, the earlier spans are discarded rather
        // than doubled.
        if (App.get().useDefaultRule) {
            setupHighlightedReason(R.id.rl_reason_three4,
                    R.id.tv_oval_three4,
                    R.id.tv_reason_three4,
                    R.id.tv_three4,
                    17,
                    30);
        } else {
            // 换用另一段文字，并加宽协议区域
            qqContactView.setText(ResUtils.getString(R.string.protocol_reason_three42));

            // The setText call above replaced the text and dropped its spans, so the highlight is
            // redone on the alternate string. The range 16..29 covers 13 characters, starting one
            // position earlier than the default 17..30.
            setupHighlightedReason(R.id.rl_reason_three4,
                    R.id.tv_oval_three4,
                    R.id.tv_reason_three4,
                    R.id.tv_three4,
                    16,
                    29);
            // The cast requires the parent of rl_protocol_main to be a LinearLayout. A weight of
            // 15 changes its share of the parent's free space.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_protocol_main.getLayoutParams();
            params.weight = 15f;
            rl_protocol_main.setLayoutParams(params);
            protocolLayout = (LinearLayout) findView(R.id.dialog_protocol);

            // Overrides the earlier sizing of contents with wider values for the alternate text.
            initNormalView(contents, 1200, 0, 60, 0, 60);

        }
        // setOnClickListener replaces any previous listener, so repeating these calls still leaves
        // one listener and one onClick per tap.
        sureView.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);

    }

    /**
     * 排布UI空间位置。
     */
    private void layoutViews() {

        // Repeats most of initView's sizing, but with different highlight ranges for row one
        // (29..42), row two (12..16) and row three2 (none). Unlike initView, it has no
        // useDefaultRule branch and sets no listener on sureView or protocolLayout.
        protocolLayout = (LinearLayout) findView(R.id.dialog_protocol);

        TextView title = (TextView) findView(R.id.tv_protocol_title);
        initTextSize(title, 20);
        initNormalView(title, 0, 0, 0, 50, 0, 20);

        // 协议内容
        RelativeLayout contents = (RelativeLayout) findView(R.id.rl_protocol_content);
        initNormalView(contents, 850, 0, 30, 0, 30);

        View protocolImage = findView(R.id.iv_protocol);
        initNormalView(protocolImage, 850, 1148, 30, 0, 30);

        // 理由一
        setupReasonItem(R.id.rl_reason_one,
                R.id.tv_oval_one,
                R.id.tv_reason_one,
                R.id.tv_one,
                29,
                42);

        // 理由二
        setupReasonItem(R.id.rl_reason_two,
                R.id.tv_oval_two,
                R.id.tv_reason_two,
                R.id.tv_two,
                12,
                16);

        setupReasonItem(R.id.rl_reason_three,
                R.id.tv_oval_three,
                R.id.tv_reason_three,
                R.id.tv_three,
                0,
                0);

        setupReasonItem(R.id.rl_reason_four,
                R.id.tv_oval_four,
                R.id.tv_reason_four,
                R.id.tv_four,
                0,
                0);

        // 三一，高亮
        setupHighlightedReason(R.id.rl_reason_three1,
                R.id.tv_oval_three1,
                R.id.tv_reason_three1,
                R.id.tv_three1,
                0,
                0);

        // 三二，高亮
        setupHighlightedReason(R.id.rl_reason_three2,
                R.id.tv_oval_three2,
                R.id.tv_reason_three2,
                R.id.tv_three2,
                0,
                0);

        // 三三，高亮
        setupHighlightedReason(R.id.rl_reason_three3,
                R.id.tv_oval_three3,
                R.id.tv_reason_three3,
                R.id.tv_three3,
                0,
                0);

        // 三四，高亮
        setupHighlightedReason(R.id.rl_reason_three4,
                R.id.tv_oval_three4,
                R.id.tv_reason_three4,
                R.id.tv_three4,
                17,
                30);
        // Attaches the contact listener again, so the link works after this method even though the
        // confirm button gets no listener here.
        qqContactView = (TextView) findView(R.id.tv_reason_three4);
        qqContactView.setOnClickListener(this);

        // 确定按钮
        sureView = (TextView) findView(R.id.tv_protocol_sure);
        initTextSize(sureView, 18);
        initNormalView(sureView, 248, 82, 0, 46, 0, 40);

    }

    /**
     * 设置协议理由高亮；字符串默认从0开始。
     */
    private void setupHighlightedReason(int id,
                                        int id_oval,
                                        int id_reason,
                                        int id_text,
                                        int start,
                                        int end) {

        View itemView = findView(id);
        initNormalView(itemView, 0, 0, 0, 20);

        TextView itemOval = (TextView) findView(id_oval);
        // The oval here gets different initNormalView values from those in setupReasonItem, and no
        // text size.
        initNormalView(itemOval, 20, 20, 20, 24);

        TextView itemContent = (TextView) findView(id_reason);
        initTextSize(itemContent, 16);

        TextView itemTitle = (TextView) findView(id_text);
        initTextSize(itemTitle, 16);
        // itemContent gets an extra initNormalView call here that setupReasonItem does not make.
        initNormalView(itemContent, 0, 0, 70, 0);

        int color = ResUtils.getColor(R.color.green_pay);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // toString drops any spans already on the text, so each call starts from plain text and
        // replaces earlier highlights instead of stacking them.
        SpannableStringBuilder builder = new SpannableStringBuilder(itemContent.getText().toString());
        // start is inclusive and end is exclusive, and both must lie within the text or setSpan
        // throws. For example, 17, 30 colors characters 17 to 29. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the span.
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 三四加下划线
        if (id == R.id.rl_reason_three4) {
            // Only the contact row is underlined, over exactly the range that is colored.
            builder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        itemContent.setText(builder);
    }

    /**
     * 设置协议理由或内容；字符串默认从0开始。
     */
    private void setupReasonItem(int id,
                                 int id_oval,
                                 int id_reason,
                                 int id_text,
                                 int start,
                                 int end) {

        View itemView = findView(id);
        initNormalView(itemView, 0, 0, 0, 20);

        TextView itemOval = (TextView) findView(id_oval);
        // Unlike the highlighted rows, the oval gets its own text size of 10 here.
        initNormalView(itemOval, 50, 50, 0, 0);
        initTextSize(itemOval, 10);

        TextView itemContent = (TextView) findView(id_reason);
        initTextSize(itemContent, 16);

        TextView itemTitle = (TextView) findView(id_text);
        initTextSize(itemTitle, 16);

        int color = ResUtils.getColor(R.color.green_pay);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // Uses the same plain-text rebuild as setupHighlightedReason, but no underline is ever
        // added here.
        SpannableStringBuilder builder = new SpannableStringBuilder(itemContent.getText().toString());
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemContent.setText(builder);
    }

    @Override
    public void onClick(View v) {

        // Compares the view by reference with the fields set in initView. A click on
        // protocolLayout matches neither branch.
        if (v == sureView) {
            finish();
        } else if (v == qqContactView) {
            // The tap is reported to two trackers before the chat opens. The fixed id string is
            // passed to Analytics unchanged.
            EventTracker.track("弹窗页面事件");
            Analytics.getInstance().sendEvent("8CB94C6D0D4C01C9CAE56691C549C6BD", "弹窗页面事件");
            // The chat target comes from the tip_qq string resource, with this activity as the
            // context.
            QQUtils.openChat(this, ResUtils.getString(R.string.tip_qq));

        }
    }
}
