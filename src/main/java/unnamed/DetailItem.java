/*
 * A name/value pair; both fields are final and set only by the constructor.
 */
package unnamed;

/**
 * 订单详情里的一行：名称和值
 */
public class DetailItem {
    public final String name;
    public final String value;

    public DetailItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
