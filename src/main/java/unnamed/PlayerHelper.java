/*
 * Single process-wide instance, created lazily under a class lock, holding a port number where -1
 * means free; stop resets the port to -1.
 */
package unnamed;

/**
 * 海康播放库的本地解码端口：关闭预览前先停止解码并释放端口
 */
public class PlayerHelper {
    private static PlayerHelper instance;
    // 解码端口，-1 表示空闲
    public int port = -1;

    public static synchronized PlayerHelper getInstance() {
        if (instance == null) {
            instance = new PlayerHelper();
        }
        return instance;
    }

    public void stop() {
        port = -1;
    }
}
