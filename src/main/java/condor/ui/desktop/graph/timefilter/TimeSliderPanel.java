/*
 * Swing control for time playback: a slider spanning the filter's days, plus Play, Stop and a
 * frame label. Play and Stop drive a single Animator, which steps the filter; when the panel gets
 * a filter notification, it moves the slider and label to the current day.
 */
package condor.ui.desktop.graph.timefilter;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

public class TimeSliderPanel implements Observer {

	private JPanel contentPanel;
	private ByTimeFilter filter;
	/**
	 * One Animator per panel, so its running-thread check covers every Play press.
	 */
	private Animator animator;

	private JSlider timeSlider;
	private JLabel progressLabel;

	public TimeSliderPanel(ByTimeFilter byTimeFilter) {
		contentPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		filter = byTimeFilter;
		animator = new Animator(filter);
	}

	/**
	 * removeAll keeps repeated calls from stacking sliders. With no value given, the slider starts
	 * at its midpoint, such as 5 for 10 days, until the first update.
	 */
	public JComponent getGUIComponent() {
		contentPanel.removeAll();
		timeSlider = new JSlider(0, filter.getDiffInDays());

		timeSlider.setPreferredSize(new Dimension(200, 20));

		JComponent playerControls = createAnimationPlayerControls();

		contentPanel.add(timeSlider);
		contentPanel.add(playerControls);
		return contentPanel;
	}

	private JComponent createAnimationPlayerControls() {
		JPanel controlsPanel = new JPanel();

		JButton playButton = new JButton("Play");
		playButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A press while the animation runs does nothing.
				animator.run();
			}
		});
		JButton stopButton = new JButton("Stop");
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The interrupt ends the animator's loop at its current or next sleep, so at most
				// the frame in progress completes.
				animator.stop();
			}
		});
		progressLabel = new JLabel("Frame: " + filter.getCurrentDay() + " / "
				+ filter.getDiffInDays());

		controlsPanel.add(playButton);
		controlsPanel.add(stopButton);
		controlsPanel.add(progressLabel);
		return controlsPanel;
	}

	/**
	 * This needs getGUIComponent to have run first, because timeSlider and progressLabel are
	 * created there. The notifying thread, which during playback is the animator's thread, hands
	 * the change to the Swing thread.
	 */
	public void update(Observable o, Object arg) {
		// Filter values are read when the runnable runs on the Swing thread, not when the
		// notification was sent.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressLabel.setText("Frame: " + filter.getCurrentDay() + " / "
						+ filter.getDiffInDays());

				timeSlider.setValue(filter.getCurrentDay());
			}
		});
	}
}
