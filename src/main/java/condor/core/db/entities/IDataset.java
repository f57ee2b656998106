/*
 * Dataset contract: name, id, actors, links, a stored actor count, and name-to-alias lookups.
 */
package condor.core.db.entities;

import java.util.List;

public interface IDataset {
	void addNameAlias(String name, String altName);
	List<String> getAliasesForName(String name);
	String getName();
	int getId();
	void setName(String name);
	void setId(int id);
	Iterable<IActor> getActors();
	void setActors(Iterable<IActor> actors);
	Iterable<ILink> getLinks();
	void setLinks(Iterable<ILink> links);
	int getActorCount();
	void setActorCount(int actorCount);

}
