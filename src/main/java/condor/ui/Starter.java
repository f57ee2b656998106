/*
 * Boots the desktop application. main sets the system look and feel and a set of task pane colours
 * and transparent painters, then reads the JUL configuration. It then opens a splash window and
 * builds the Spring context from the classpath XML. Finally it passes the splash to the credential
 * dialog taken from that context. The constructor builds the splash and makes it visible, so it
 * shows from creation until closeSplash disposes it. Look-and-feel failures are ignored and
 * startup goes on with the defaults.
 */
package condor.ui;

import condor.ui.desktop.init.CredentialDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.LogManager;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jdesktop.swingx.painter.AlphaPainter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.plaf.PainterUIResource;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Starter extends JWindow {

    private static final long serialVersionUID = 190538649817690668L;

    public static final String CONTEXT_CONFIG_LOCATION = "applicationContext.xml";


    public static void main(String[] args) {

        // initialize the look and feel
        try {
            // If setLookAndFeel throws, none of the task pane keys below are set. The exception is
            // swallowed by one of the four empty catches.
            UIManager
                    .setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            // Wrapping the painters in PainterUIResource marks them as look-and-feel defaults
            // rather than values set by the application.
            UIManager.put("TaskPaneContainer.backgroundPainter",
                    new PainterUIResource<>(new AlphaPainter<>()));
            UIManager.put("TaskPane.titleBackgroundGradientStart",
                    Color.LIGHT_GRAY);
            UIManager.put("TaskPane.titleBackgroundGradientEnd",
                    Color.LIGHT_GRAY);
            UIManager.put("TaskPane.titleForeground", Color.BLACK);
            // set the border color to be transparent
            UIManager.put("TaskPane.borderColor",
                    new PainterUIResource<>(new MattePainter(
                            new Color(0.0f, 0.0f, 0.0f, 0.0f))));
            UIManager.put("TaskPane.backgroundPainter",
                    new PainterUIResource<>(new MattePainter(
                            new Color(0.0f, 0.0f, 0.0f, 0.0f))));
        } catch (UnsupportedLookAndFeelException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        // load JUL configuration
        // A read failure leaves the default JUL configuration in place.
        try (InputStream configFile = Starter.class.getClassLoader()
                .getResourceAsStream("javaUtilLogging.properties")) {
            LogManager.getLogManager().readConfiguration(configFile);
        } catch (IOException ex) {
            // do nothing
        }

        // the splash screen stays visible while the spring context is created
        final Starter starter = new Starter();

        // Creating the context builds the beans declared in applicationContext.xml on the main
        // thread, while the splash window is already visible.
        ApplicationContext context = new ClassPathXmlApplicationContext(
                CONTEXT_CONFIG_LOCATION);

        // show a login screen to the user
        CredentialDialog dialog = (CredentialDialog) context
                .getBean("credentialDialog");
        // main never calls closeSplash itself, so the splash stays on screen until the dialog or
        // code it runs disposes it.
        dialog.show(starter);
    }


    public Starter() {
        // create a simple shade and the loading info
        this.setLayout(new BorderLayout());
        Color bgcolor = new Color(240, 240, 240);
        getContentPane().setBackground(bgcolor);
        JLabel lblLoading = new JLabel("Loading Condor...", SwingConstants.CENTER);
        // A 2-pixel top border in the background colour adds space above the text without drawing
        // a visible line.
        lblLoading.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, bgcolor));
        URL logoUrl = getClass().getClassLoader().getResource("images/logo.gif");
        Icon icon = new ImageIcon(logoUrl);
        JLabel lblImage = new JLabel(icon);
        getContentPane().add(lblLoading, BorderLayout.NORTH);
        getContentPane().add(lblImage, BorderLayout.CENTER);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // If no screen size is reported, a fixed 1024x728 size is used to centre the window.
        if (dim == null)
            dim = new Dimension(1024, 728);
        // Offsets the 350x130 window from the screen centre. For example, a 1920x1080 screen gives
        // the origin (810, 465).
        setBounds(dim.width / 2 - 150, dim.height / 2 - 75, 350, 130);
        setVisible(true);
    }  
    
    public void closeSplash() {
        dispose();
    }

}
