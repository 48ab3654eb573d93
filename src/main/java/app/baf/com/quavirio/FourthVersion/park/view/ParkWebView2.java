/*
 * Shows the "map_marker" HTML from a JSON object as styled text inside a rounded linear layout.
 * Both constructors inflate the same layout into this view and keep its text view. setJsonData
 * strips attributes and rewrites paragraph and break tags with a chain of regex passes. It then
 * parses the result in compact mode and sets it with doubled line spacing.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundLinearLayout;

import org.json.JSONObject;

public class ParkWebView2 extends RoundLinearLayout {

    /**
     * Bound once in a constructor from the inflated layout; setJsonData is its only writer here.
     */
    public final TextView webView;

    public ParkWebView2(Context context) {
        super(context);
        // Passing attachToRoot true adds the layout's children to this view, so the findViewById
        // on the next line can find them.
        LayoutInflater.from(context).inflate(R.layout.park_web_view2, this, true);
        webView = findViewById(R.id.webView);
    }

    public ParkWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_web_view2, this, true);
        webView = findViewById(R.id.webView);
    }

    public void setJsonData(JSONObject data, Activity context) {
        // optString returns "" for a missing key, so an absent marker takes the empty branch below
        // and clears the text.
        String mapMarker = data.optString("map_marker");
        // Step order matters: paragraphs become <br> before doubles are collapsed and edge breaks
        // are trimmed. For example, "<p style=\"a\">Hi</p><p>There</p>" becomes "<p
        // >Hi</p><p>There</p>", then "<br>Hi<br>There", then "Hi<br>There".
        Spanned spanned = Html.fromHtml(mapMarker != null && !mapMarker.isEmpty() ? mapMarker
                // 清除 style 属性
                .replaceAll("style=\"[^\"]*\"", "")
                // 清除 data-* 属性
                .replaceAll("data-[a-zA-Z0-9\\-]+=\"[^\"]*\"", "")
                // 清除 line 属性
                .replaceAll("line=\"[^\"]*\"", "")
                // 清除 ql-* 属性
                .replaceAll("ql-[a-zA-Z0-9\\-]+=\"[^\"]*\"", "")
                // 清除 dir 属性
                .replaceAll("dir=\"[^\"]*\"", "")
                // 清除 inline-dir 属性
                .replaceAll("inline-dir=\"[^\"]*\"", "")
                // `<p>` 替换为 `<br>`
                .replaceAll("<p[^>]*>", "<br>")
                // 删除 </p>
                .replaceAll("</p>", "")
                // `<br/>` 直接替换为 `<br>`
                .replaceAll("<br\\s*/>", "<br>")
                // `<br><br+>` 直接替换为单个 `<br>`
                .replaceAll("<br>\\s*<br+\\s*>", "<br>")
                // 清除换行符
                .replaceAll("\\n+", "")
                // 多个空白合并为一个空格
                .replaceAll("\\s{2,}", " ")
                // 清除开头的 `<br>`
                .replaceAll("^(<br>\\s*)+", "")
                // 清除结尾的 `<br>`
                .replaceAll("(<br>\\s*)+$", "")
                // 清除空白的 `<span></span>`
                .replaceAll("<span></span>", "")
                // 清除空白的 `<span>   </span>`
                .replaceAll("<span>\\s*</span>", "")
                : "",
                Html.FROM_HTML_MODE_COMPACT);
        // An extra spacing of 0 and a multiplier of 2 give each line twice its normal height.
        webView.setLineSpacing(0, 2);
        webView.setText(spanned);
    }
}
