package listener;

/**
 * 订单详情页：专车卡片所在的页面（卡片记下它，专车页面从这里打开）。
 */
public interface CaoCaoCallback {
}
