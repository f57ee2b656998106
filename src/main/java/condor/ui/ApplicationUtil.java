/*
 * Loads a properties file, found through the system class loader, into a new Properties object and
 * returns it.
 */
package condor.ui;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

public final class ApplicationUtil {
    
    private static Logger logger = Logger.getLogger(ApplicationUtil.class.getName());
	
    private ApplicationUtil() {
        
    }
    
	public static Properties getCondorProperties(String propertyFileName) {
        Properties props = new Properties();
        URL url = ClassLoader.getSystemResource(propertyFileName);      
        try (InputStream in = url.openStream()) {
            props.load(in);
        } catch (IOException e) {
            // On a read failure only the message is logged, and the possibly empty properties are
            // still returned.
            logger.error(e.getMessage());
        }
        return props;
    }
	
}
