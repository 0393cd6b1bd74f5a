/*
 * Part of the STAND-IN server: pom.xml names this as a surefire listener, so the test JVM starts
 * MoreAppsServer before its first test and the trust store exists before any HTTPS call there.
 */
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class MoreAppsServerListener extends RunListener {
	@Override
	public void testRunStarted(Description description) throws Exception {
		MoreAppsServer.start();
	}
}
