/*
 * Shows a lot's map_infos HTML as styled text in a TextView. Before rendering, setJsonData strips
 * editor attributes, turns paragraphs into line breaks and squeezes whitespace and empty spans.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;

import org.json.JSONObject;

public class ParkWebView1 extends RoundRelativeLayout {

    public final TextView webTextView;

    public ParkWebView1(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_web_view1, this, true);
        webTextView = findViewById(R.id.webView);
    }

    public ParkWebView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_web_view1, this, true);
        webTextView = findViewById(R.id.webView);
    }

    public void setJsonData(JSONObject jsonObject) {
        String html = jsonObject.optString("map_infos");
        // optString returns "" for a missing key, so the empty branch covers both cases and
        // renders nothing.
        if (html == null || html.isEmpty()) {
            html = "";
        } else {
            // Order matters. Attributes go first so "<p ...>" and "<span ...>" are bare before the
            // tag rules run. Newlines are dropped before spaces collapse, and edge breaks are
            // trimmed after paragraphs become "<br>".
            html = html
                    .replaceAll("style=\"[^\"]*\"", "") // 删除 style 属性
                    .replaceAll("data-[a-zA-Z0-9\\-]+=\"[^\"]*\"", "") // 删除 data-* 属性
                    .replaceAll("line=\"[^\"]*\"", "") // 删除 line 属性
                    .replaceAll("ql-[a-zA-Z0-9\\-]+=\"[^\"]*\"", "") // 删除 ql-* 属性
                    .replaceAll("dir=\"[^\"]*\"", "") // 删除 dir 属性
                    .replaceAll("inline-dir=\"[^\"]*\"", "") // 删除 inline-dir 属性
                    .replaceAll("<p[^>]*>", "<br>") // 将段落开始标签替换为换行
                    .replaceAll("</p>", "") // 删除段落结束标签
                    .replaceAll("<br\\s*/>", "<br>") // 统一格式化自闭合换行标签
                    .replaceAll("<br>\\s*<br+\\s*>", "<br>") // 删除连续的换行标签
                    .replaceAll("\\n+", "") // 删除多余的换行符
                    .replaceAll("\\s{2,}", " ") // 将多余的空格替换为单个空格
                    .replaceAll("^(<br>\\s*)+", "") // 删除开头的换行标签
                    .replaceAll("(<br>\\s*)+$", "") // 删除结尾的换行标签
                    .replaceAll("<span></span>", "") // 删除空的 span 标签
                    .replaceAll("<span>\\s*</span>", ""); // 删除空白内容的 span 标签
        }

        // Compact mode separates block elements with a single newline instead of a blank line.
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        // A multiplier of 2.0 doubles the line height and adds no extra pixels.
        webTextView.setLineSpacing(0, 2.0f);
        webTextView.setText(spanned);
    }


}
