package condor.wizardframework.presentation.inputproperty;

/**
 * Elements expose values by attribute name. The select list relies on the "Uuid" attribute.
 */
public interface INamedAttributeContainer {

	/**
	 * The name of the attributes can be implementation specific.
	 * It is strongly recommended to include an "Uuid" attribute in all implementations.
	 * 
	 * @param nameOfTheAttributeYouWantToReceive
	 * @return the value of the attribute
	 */
	String getLabelForAttribute(String nameOfTheAttributeYouWantToReceive);

}
