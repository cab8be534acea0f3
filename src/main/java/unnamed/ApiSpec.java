package unnamed;

/**
 * 一个 Play services API (Api): Client 是连上服务后的客户端。
 */
public final class ApiSpec {
    /**
     * Has no methods. ClientConnection holds one as its client.
     */
    public interface Client {
    }
}
