/*
 * Filters a graph by time: each filterBy takes a fresh shallow copy of the graph captured at
 * construction, drops nodes and then edges that have no data for the given timestamp, and notifies
 * observers with the filter itself. currentDay and currentTime track the step reached, which
 * incrementDay advances one day at a time.
 */
package condor.ui.desktop.graph.timefilter;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;

import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

public class ByTimeFilter extends Observable {
	private TypedGraph<INode, IEdge> original, graph;

	private Timestamp startTime, endTime;
	private int diffInDays;
	private int currentDay;
	private long currentTime;

	private static final int DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;

	@SuppressWarnings("unchecked")
	public ByTimeFilter(
			TypedGraph<? extends INode, ? extends IEdge> graph) {
		this.graph = (TypedGraph<INode, IEdge>) graph;
		this.startTime = this.graph.getEarliestTimestamp();
		this.endTime = this.graph.getLatestTimestamp();
		this.diffInDays = getTimestampDiffInDays();
		// Day 1 stands for startTime, matching currentTime below and the formula in setCurrentDay.
		this.currentDay = 1; // initialize to first day
		this.original = this.graph.shallowCopy();
		this.currentTime = startTime.getTime();
	}

	/**
	 * Because each call starts from original, removals made by earlier calls never accumulate.
	 */
	public void filterBy(Timestamp timestamp) {
		graph = original.shallowCopy();
		System.out.println("filter by:" + timestamp.toString());
		filterNodesByTimestamp(timestamp);
		filterEdgesByTimestamp(timestamp);

		setChanged();
		notifyObservers(this);
	}

	/**
	 * Edges are collected first and removed after the loop, so the graph isn't changed while its
	 * edge collection is being iterated.
	 */
	private void filterEdgesByTimestamp(Timestamp timestamp) {
		List<IEdge> edgesToRemove = new LinkedList<IEdge>();
		for (IEdge edge : graph.getEdges()) {
			edge.setActiveTimestamp(timestamp);
			if (!edge.hasDataForActiveTimestamp()) {
				edgesToRemove.add(edge);
			}
		}
		for (IEdge edge : edgesToRemove) {
			graph.removeEdge(edge);
		}
	}

	private void filterNodesByTimestamp(Timestamp timestamp) {
		List<INode> nodesToRemove = new LinkedList<INode>();
		for (INode node : graph.getVertices()) {
			node.setActiveTimestamp(timestamp);
			if (!node.hasDataForActiveTimestamp()) {
				nodesToRemove.add(node);
			}
		}
		for (INode node : nodesToRemove) {
			graph.removeVertex(node);
		}
	}

	/**
	 * Whole days, truncated: a span of 2.5 days, 216,000,000 ms, gives 2.
	 */
	private int getTimestampDiffInDays() {
		long timeDiffInMilliSeconds = endTime.getTime() - startTime.getTime();
		return (int) (timeDiffInMilliSeconds / DAY_IN_MILLISECONDS);
	}

	public int getDiffInDays() {
		return diffInDays;
	}

	public int getCurrentDay() {
		return currentDay;
	}

	public TypedGraph<INode, IEdge> getFilteredGraph() {
		return graph;
	}

	/**
	 * Does not refilter or notify. The long cast keeps the product from overflowing int past about
	 * 24 days; day 26, for example, needs 2,160,000,000 ms.
	 */
	public final void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
		currentTime = startTime.getTime() + (long) DAY_IN_MILLISECONDS
				* (currentDay - 1);
	}

	public final void incrementDay(int currentDay) {
		this.currentDay = currentDay;
		// The day number is stored as given, but the time moves forward exactly one day per call,
		// and only up to the day diffInDays.
		if (currentDay <= diffInDays) {
			currentTime = currentTime + DAY_IN_MILLISECONDS;
		}
		filterBy(new Timestamp(currentTime));
	}
}
