package condor.ui.desktop.graph;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.NamedNode;
import condor.core.db.entities.IActor;
import condor.core.db.properties.IProperty;
import condor.ui.desktop.visualizationproperties.NodeShape;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

import javax.mail.MethodNotSupportedException;

/**
 * A composite visualization node to add further capabilities to a node in a network
 */
public class VisualizationNode implements INode {

    // The inner node this composite visualization node is decorating
    private INode original;

    // The color to be rendered for the node
    private Color nodeColor;

    // The shape to be rendered for the node
    private NodeShape.ShapeType nodeShape;

    // Size indicator for the node
    private int nodeSize;

    // The node property that should be used to label the node
    private String propertyToLabelBy;

    // Flag to indicate if this node is displayed in detail view
    private boolean isInDetailView;

    /**
     * The delegating methods all dereference the inner node, so it must not be null. Visual
     * attributes start unset: color and shape null, size 0, no label key, not in detail view.
     */
    public VisualizationNode(INode originalNode) {
        original = originalNode;
    }

    // Signature-deligating methods to INode
    // -----------------------------------------------------------------------------------------------------------

    public Timestamp getActiveTimestamp() {
        return original.getActiveTimestamp();
    }

    /**
     * Writes through to the inner node, so anyone else holding that node sees the new timestamp.
     */
    public void setActiveTimestamp(Timestamp timestamp) {
        original.setActiveTimestamp(timestamp);
    }

    public IActor getEncapsulatedActor() {
        return original.getEncapsulatedActor();
    }

    public List<String> getAllPropertyKeys() {
        return original.getAllPropertyKeys();
    }

    public IProperty<?> getPropertyByKey(String propertyKey) {
        return original.getPropertyByKey(propertyKey);
    }

    public String getActorName() {
        return original.getActorName();
    }

    public String getActorUuid() {
        return original.getActorUuid();
    }

    public boolean hasDataForActiveTimestamp() {
        return original.hasDataForActiveTimestamp();
    }

    /**
     * Gets the name of this VisualizationNode if it has any.
     * Only possible if the encapsulated node implements type NamedNode
     * @return Name of this node
     * @throws MethodNotSupportedException When the encapsulated node does not support this action
     */
    public String getName() throws MethodNotSupportedException {
        // Only the direct inner node is checked. A VisualizationNode wrapping another
        // VisualizationNode throws here even if the innermost node is named, because this class is
        // not a NamedNode.
        if(original instanceof NamedNode) {
            return ((NamedNode) original).getName();
        } else {
            throw new MethodNotSupportedException("The defined inner type does not provide the called method.");
        }
    }

    /**
     * Retrives the inner node
     * @return The inner node
     */
    public INode getOriginalNode() {
        return original;
    }

    //-----------------------------------------------------------------------------------
    // Visualization stuff gesture-relevant for this node
    //-----------------------------------------------------------------------------------

    public Color getColor() {
        return nodeColor;
    }

    public NodeShape.ShapeType getShape() {
        return nodeShape;
    }

    public void setColor(Color color) {
        nodeColor = color;
    }

    public void setShape(NodeShape.ShapeType shape) {
        nodeShape = shape;
    }

    public int getSize() {
        return nodeSize;
    }

    /**
     * Any int is stored as given, including zero and negative values.
     */
    public void setSize(int size) {
        nodeSize = size;
    }

    /**
     * Sets the property with the given key to label the node
     * @param propertyToLabelBy Key for the properties
     */
    public void setPropertyToLabelBy(String propertyToLabelBy) {
        // Stores only the key. It is not checked against the inner node's property keys.
        this.propertyToLabelBy = propertyToLabelBy;
    }

    /**
     * Gets the property to label the node by.
     * @return The key for the property to label the node by
     */
    public String getPropertyToLabelBy() {
        return propertyToLabelBy;
    }


    //----------------------------------------------------------------------
    // Unsupported
    //----------------------------------------------------------------------

    public Set<INode> getContainedNodes() {
        // Returns null rather than an empty set, so callers must check for null before iterating.
        return null;
    }

    /**
     * Returns null rather than an empty set, like getContainedNodes.
     */
    public Set<IEdge> getContainedEdges() {
        return null;
    }

    /**
     * Sets the flag if this node is being displayed in detail view
     * @param isInDetailView Flag to be set
     */
    public void setIsInDetailView(boolean isInDetailView) {
        // GraphModificationProcessor.setDetailNodeInGraph sets this on every vertex of a graph so
        // that at most one node is flagged.
        this.isInDetailView = isInDetailView;
    }

    /**
     * Determined if this node is being displayed in detail view
     * @return Flag indicating if this node is being displayed in detail view
     */
    public boolean isInDetailView() {
        return isInDetailView;
    }


}
