/*
 * Runtime-visible marker for types that names a node class and an edge class, readable by
 * reflection.
 */
package condor.ui.desktop.graph.view.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ForGraph {

	// Node class this type is meant for; required, since there is no default.
	Class<?> nodeType();
	Class<?> edgeType();
	
	
}
