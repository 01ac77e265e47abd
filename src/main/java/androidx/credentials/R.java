package androidx.credentials;

public final class R {
    private R(){}

    public static final class drawable {
        private drawable() {}

        // Other Sign-in
        public static int adx_ic_other_sign_in = 2131230858;

        // Passkey icon
        public static int adx_ic_passkey = 2131230859;

        // Password icon
        public static int adx_ic_password = 2131230860;
    }

    public static final class string {
        private string() {}

        public static int android_credentials_TYPE_PASSWORD_CREDENTIAL = 2132017188;

        public static int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 2132017189;
    }

    public static final class id {
        private id() {}

        // Pending credential requests
        public static int androidx_credential_pendingCredentialRequest = 2131361924;
    }
}
