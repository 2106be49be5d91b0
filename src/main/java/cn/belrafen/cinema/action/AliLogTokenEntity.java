package cn.belrafen.cinema.action;

/**
 * Credentials for the log service, as the server hands them out (and as they are kept).
 */
public class AliLogTokenEntity {

    private OperateResultBean operate_result;

    public OperateResultBean getOperate_result() {
        return operate_result;
    }

    public void setOperate_result(OperateResultBean operate_result) {
        this.operate_result = operate_result;
    }

    /**
     * Endpoint, project, log stores and the temporary access key.
     */
    public static class OperateResultBean {

        private String end_point;
        private String sls_project;
        private String sls_logstore;
        private String sls_logstore_v2;
        private String access_key_id;
        private String access_key_secret;
        private String security_token;

        public String getEnd_point() {
            return end_point;
        }

        public void setEnd_point(String end_point) {
            this.end_point = end_point;
        }

        public String getSls_project() {
            return sls_project;
        }

        public void setSls_project(String sls_project) {
            this.sls_project = sls_project;
        }

        public String getSls_logstore() {
            return sls_logstore;
        }

        public void setSls_logstore(String sls_logstore) {
            this.sls_logstore = sls_logstore;
        }

        public String getSls_logstore_v2() {
            return sls_logstore_v2;
        }

        public void setSls_logstore_v2(String sls_logstore_v2) {
            this.sls_logstore_v2 = sls_logstore_v2;
        }

        public String getAccess_key_id() {
            return access_key_id;
        }

        public void setAccess_key_id(String access_key_id) {
            this.access_key_id = access_key_id;
        }

        public String getAccess_key_secret() {
            return access_key_secret;
        }

        public void setAccess_key_secret(String access_key_secret) {
            this.access_key_secret = access_key_secret;
        }

        public String getSecurity_token() {
            return security_token;
        }

        public void setSecurity_token(String security_token) {
            this.security_token = security_token;
        }
    }
}
