/*
 * Holds a mutable static display flag and static link strings shared through the class.
 */
package changeicon.appnamechanger;

public class IconcConst {
    public static boolean isShow = true;
    public static String MoreApp  = "https://play.google.com/store/apps/developer?id=example-developer";


    public static String PRIVACY_POLICY = "http://privacy.example/policy.html";
    public static String PRIVACY_POLICY2 = "http://privacy.example/policy.html";
}
