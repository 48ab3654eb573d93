/*
 * Forwards clicks on a licence plate key to that key's item listener, for kind 17.
 */
package listeners;

import android.view.View;

import app.baf.com.quavirio.weiget.license.PlantItemView;

/**
 * 按钮点击，构造参数选分支：17 车牌按键点击，交给按键的 onItemClickListener（未设置时不做事）。
 */
public class ContactClickListener implements View.OnClickListener {

    public final Object host;
    public final int kind;

    public ContactClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 17:
                // Kind 17 requires the host to be the PlantItemView that owns the clicked button;
                // the key itself is passed on so the listener can tell which key was pressed.
                PlantItemView item = (PlantItemView) host;
                if (item.onItemClickListener != null) {
                    item.onItemClickListener.onItemClick(item);
                }
                break;
            default:
                break;
        }
    }
}
