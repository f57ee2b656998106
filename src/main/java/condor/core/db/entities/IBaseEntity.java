/*
 * Name and integer id shared by every stored entity.
 */
package condor.core.db.entities;

public interface IBaseEntity {
	String getName();
	void setName(String name);
	int getId();
	void setId(int id);
}
