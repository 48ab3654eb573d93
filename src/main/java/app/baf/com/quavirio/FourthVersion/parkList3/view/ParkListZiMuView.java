/*
 * A letter-indexed list. setJson flattens a JSON object whose keys are letters and whose values
 * are arrays into one item list, in key order, and shows it through a ZiMuAdapter in a ListView.
 * The keys also feed the SideBar2 index, whose letter changes go to a LetterChangeListener, while
 * taps on rows go to an ItemClickListener; both are built with this view. After filling the list,
 * it turns the first character of carNumberText into lowercase toneless pinyin and scrolls to the
 * row that findPosition returns for its first letter.
 */
package app.baf.com.quavirio.FourthVersion.parkList3.view;

import a4.ItemClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.listSideBar.SideBar2;


import d2.ZiMuAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONObject;



import h5.LetterChangeListener;

/**
 * 字母列表
 */
public class ParkListZiMuView extends RelativeLayout {

    public ListView listView;
    public SideBar2 sideBar;
    public TextView dialogText;
    public ZiMuAdapter adapter;
    /**
     * Rows from all letter groups, flattened into one list; each setJson call clears and refills
     * it.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Set from setJson's argument; this class only stores it.
     */
    public int position = 1;
    /**
     * Letter keys in the order the JSON object's iterator returns them, passed to the side bar.
     */
    public final ArrayList letters = new ArrayList();

    public ParkListZiMuView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_list_zimu_view, this, true);
        this.initViews();
    }

    public ParkListZiMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_list_zimu_view, this, true);
        this.initViews();
    }

    public final void initViews() {

        this.listView = findViewById(R.id.recyclerView3);
        this.sideBar = findViewById(R.id.sidrbar);
        this.dialogText = findViewById(R.id.dialog);

        this.listView.setDivider(null);

        this.sideBar.setOnTouchingLetterChangedListener(new LetterChangeListener(this, 2));

        this.listView.setOnItemClickListener(new ItemClickListener(this, 0));
    }

    public void setJson(JSONObject json, int position, String carNumberText) {

        this.position = position;

        // Both lists are cleared first, so repeated calls do not append to earlier data.
        this.items.clear();

        Iterator<String> iterator = json.keys();
        this.letters.clear();
        while (iterator.hasNext()) {
            String letter = iterator.next();
            this.letters.add(letter);
            // Every key must map to a JSON array; for any other value optJSONArray returns null
            // and subArray.length() throws.
            JSONArray subArray = json.optJSONArray(letter);
            for (int i = 0; i < subArray.length(); i++) {
                items.add(subArray.optJSONObject(i));
            }
        }

        Context context = this.getContext();
        // A new adapter is made on every call, and it is handed this same items list object.
        ZiMuAdapter ziMuAdapter = new ZiMuAdapter(5);
        ziMuAdapter.items = items;
        ziMuAdapter.context = context;
        this.adapter = ziMuAdapter;
        this.listView.setAdapter(ziMuAdapter);

        // Pinyin output is lowercase with no tone marks, and ü is written as the Unicode
        // character.
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

        // 配置侧边栏
        this.sideBar.setTextView(this.dialogText, this.letters);
        // 定位到目标项
        try {
            String[] pinyins;
            try {
                // An empty carNumberText makes charAt throw, and a first character with no pinyin
                // gives a null array, so pinyins[0] throws. The outer catch absorbs both, and the
                // list is not scrolled.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(carNumberText.charAt(0), outputFormat);
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                throw new RuntimeException(badHanyuPinyinOutputFormatCombination);
            }

            // Example: if the first character's pinyin is jing, c is j and findPosition is asked
            // for j.
            char c = pinyins[0].charAt(0);
            int p = adapter.findPosition(c);
            // A result of -1 means no row was found, so the list is not moved.
            if (p != -1) {
                listView.setSelection(p);
                return;
            }
        } catch (Exception e) {
        }
    }
}
