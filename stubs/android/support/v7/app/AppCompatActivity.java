// Stand-in for the support library's activity base class, which this build doesn't take: a plain Activity.
package android.support.v7.app;

/**
 * Adds nothing to Activity, unlike the support library's class.
 */
public class AppCompatActivity extends android.app.Activity {
}
