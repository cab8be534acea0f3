package unnamed;

/**
 * 媒体选择的来源（MediaSelector.Builder.setSource）
 */
public class PermissionType {
    // 直接打开相机拍摄
    public static final int CAMERA = 1;
}
