package app.account.network;

public class SdkConstants {

    public static class ServiceContacts {
        /** The customer service line shown on the login screen and dialled from it. */
        public static final String SUPPORT_PHONE = "400-000-0000";
    }
}
