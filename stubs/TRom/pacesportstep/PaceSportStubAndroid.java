// Stand-in for the TRom Pace sport service stub: the device-binding callback and its result.
package TRom.pacesportstep;

public class PaceSportStubAndroid {

    public interface IBindDeviceCallback {
        void onBindDeviceCallback(BindDeviceResult result);
    }

    public static class BindDeviceResult {

        private int ret;

        private int errorCode;

        private String errorMsg;

        public BindDeviceResult(int ret, int errorCode, String errorMsg) {
            this.ret = ret;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int getRet() {
            return ret;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
