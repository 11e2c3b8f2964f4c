/*
 * Converts a campaign trigger JSON into a graph of CampaignPathNode objects and back again, and
 * clears the satisfied flags along such a graph. buildCampaignTriggeredPath makes one root node
 * per primary filter. It builds the secondary part through the recursive
 * buildSecondaryTriggeredPath and hangs it under the primary roots with mergePaths, which appends
 * one node set to every leaf of another. buildTriggerCondition walks the graph the other way,
 * using buildFilterNode for single nodes and buildNestedFilter for chains and branches. Nodes are
 * mutable and shared between routes after merging, so mergePaths and resetNonMatchingPrimaryEvent
 * change the graphs handed to them in place.
 */
package app.trigger

import app.helper.TriggerPathHelper
import app.model.SdkInstanceContext
import app.trigger.model.CampaignCacheEntry
import app.trigger.model.CampaignPathNode
import app.trigger.model.ConditionType
import app.trigger.model.ExecutionState
import org.json.JSONArray
import org.json.JSONObject
import java.util.Stack

/**
 * Manager class to handle all the Operation on path of a campaign. In evaluation process
 * a campaign path is build from primary event to secondary event in DAG tree structure.
 *
 * Each node has a list of next node along with its action name and attribute.
 *
 * @param sdkInstance [SdkInstanceContext] instance of Sdk.
 */
internal class CampaignPathManager(val sdkInstance: SdkInstanceContext) {

    val conditionEvaluator = TriggerPathHelper(sdkInstance, 1)

    /**
     * Method to merge two paths, merges path taken by other path to the last node of [pathNodes1].
     * Considering [pathNodes1] as DAG tree it finds the leaf node of it and appends second tree to
     * that leaf node.
     */
    fun mergePaths(pathNodes1: Set<CampaignPathNode>, pathNodes2: Set<CampaignPathNode>): Set<CampaignPathNode> {
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager mergePaths() : " })
        // If the second set is empty, the first is returned untouched. If the first set is empty,
        // the second set itself is returned. In both cases no leaves are searched.
        if (pathNodes2.isEmpty()) {
            sdkInstance.logger.log(message = {
                "TriggerEvaluator_1.3.2_CampaignPathManager mergePaths() : first node's path set is empty " +
                        "return first node's path set"
            })
            return pathNodes1
        }
        if (pathNodes1.isEmpty()) {
            sdkInstance.logger.log(message = {
                "TriggerEvaluator_1.3.2_CampaignPathManager mergePaths() : second node's path set is empty " +
                        "return second node's path set"
            })
            return pathNodes2
        }
        sdkInstance.logger.log(message = {
            "TriggerEvaluator_1.3.2_CampaignPathManager getLastNodesForPath() : " +
                    "pathNode size = " + pathNodes1.size
        })
        // Depth-first walk from every root: nodes with next nodes are expanded, and nodes without
        // are collected as leaves. A leaf reached by several routes is popped once per route, but
        // the leaf set holds it once.
        val lastNodeStack = Stack<CampaignPathNode>()
        lastNodeStack.addAll(pathNodes1)
        val lastNodes = mutableSetOf<CampaignPathNode>()
        while (!lastNodeStack.isEmpty()) {
            val pathNode = lastNodeStack.pop()
            if (pathNode.nextNodes.isEmpty()) {
                lastNodes.add(pathNode)
            } else {
                lastNodeStack.addAll(pathNode.nextNodes)
            }
        }
        sdkInstance.logger.log(message = {
            "TriggerEvaluator_1.3.2_CampaignPathManager getLastNodesForPath() : " +
                    "lastNodes = " + lastNodes
        })
        // Every leaf gets every node of pathNodes2 by reference, so two leaves both point at the
        // same second nodes, and later changes to those nodes show on both routes.
        lastNodes.forEach { lastNode ->
            pathNodes2.forEach { pathNode ->
                lastNode.nextNodes.add(pathNode)
            }
        }
        // Returns the same set object passed as pathNodes1, whose nodes now lead on to pathNodes2.
        return pathNodes1
    }

    /**
     * Method for campaign trigger path. Builds path on the basis of primary condition
     * and secondary condition.
     */
    fun buildCampaignTriggeredPath(campaignTrigger: JSONObject): Set<CampaignPathNode> {
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildCampaignTriggeredPath() : trigger = $campaignTrigger" })
        // getJSONObject, getJSONArray, getString and getBoolean throw JSONException when a key is
        // missing or has the wrong type. So primary_condition.included_filters.filters is
        // required, and so are each filter's action_name and executed.
        val primaryTrigger =
            campaignTrigger.getJSONObject("primary_condition").getJSONObject("included_filters")
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildPrimaryTriggeredPath() : trigger = $primaryTrigger" })
        val primaryEvents = primaryTrigger.getJSONArray("filters")
        val primaryNodes = mutableSetOf<CampaignPathNode>()
        val primaryEventCount = primaryEvents.length()
        // Each primary filter becomes its own root with no next nodes. No filter_operator is read
        // here, so primary filters act as alternatives. A missing attributes object gives null,
        // and a missing has_condition_satisfied gives false.
        for (i in 0 until primaryEventCount) {
            val event = primaryEvents.getJSONObject(i)
            val actionName = event.getString("action_name")
            val attribute = event.optJSONObject("attributes")
            val status = if (event.getBoolean("executed")) {
                ExecutionState.HAS_EXECUTED
            } else {
                ExecutionState.HAS_NOT_EXECUTED
            }
            val conditionType = ConditionType.PRIMARY
            val hasConditionSatisfied = event.optBoolean("has_condition_satisfied", false)
            primaryNodes.add(
                CampaignPathNode(
                    actionName,
                    attribute,
                    status,
                    conditionType,
                    hasConditionSatisfied,
                    mutableSetOf()
                )
            )
        }

        // Without a secondary condition the roots stay leaves, so the path is just the primary
        // events.
        if (!campaignTrigger.has("secondary_condition")) {
            sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildCampaignTriggeredPath : no secondary condition found" })
            return primaryNodes
        }

        val secondaryTrigger =
            campaignTrigger.getJSONObject("secondary_condition").getJSONObject("included_filters")
        val secondaryNodes = buildSecondaryTriggeredPath(secondaryTrigger)
        // Every primary root is still a leaf here, so mergePaths attaches the whole secondary set
        // under each root; for primaries P and Q and secondary S, both P and Q lead to the same S.
        return mergePaths(primaryNodes, secondaryNodes)
    }

    /**
     * Recursively turns a filter tree into path nodes and returns the nodes where the path starts.
     * An object without filter_operator is a single event, an or group unites the starts of its
     * children, and any other operator chains each child after the leaves built so far. For and[A,
     * or[B, C], D] the result is {A}, with A leading to B and C and both leading to the same D.
     */
    fun buildSecondaryTriggeredPath(secondaryTrigger: JSONObject): Set<CampaignPathNode> {
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildSecondaryTriggeredPath() : trigger = $secondaryTrigger" })
        if (!secondaryTrigger.has("filter_operator")) {
            sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggeredPath : No filter operator" })
            val actionName = secondaryTrigger.getString("action_name")
            val attribute = secondaryTrigger.optJSONObject("attributes")
            val status = if (secondaryTrigger.getBoolean("executed")) {
                ExecutionState.HAS_EXECUTED
            } else {
                ExecutionState.HAS_NOT_EXECUTED
            }
            val conditionType = ConditionType.SECONDARY
            val hasConditionSatisfied = secondaryTrigger.optBoolean("has_condition_satisfied", false)
            return setOf(
                CampaignPathNode(
                    actionName,
                    attribute,
                    status,
                    conditionType,
                    hasConditionSatisfied,
                    mutableSetOf()
                )
            )
        }
        val operator: String = secondaryTrigger.getString("filter_operator")
        val filters: JSONArray = secondaryTrigger.getJSONArray("filters")
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggeredPath : operator : $operator filters : $filters" })
        var mergedPathNodes: MutableSet<CampaignPathNode> = mutableSetOf()
        // An empty filters array leaves the set empty, and that empty set is returned.
        for (i in 0 until filters.length()) {
            val filter = filters.getJSONObject(i)
            val secondaryNodes = buildSecondaryTriggeredPath(filter)
            when (operator) {
                "or" -> {
                    mergedPathNodes.addAll(secondaryNodes)
                }

                else -> {
                    // The first child with a non-empty start set becomes the head of the chain. An
                    // empty child result merged later changes nothing, because mergePaths returns
                    // the first set as is.
                    if (mergedPathNodes.isEmpty()) {
                        mergedPathNodes.addAll(secondaryNodes)
                    } else {
                        // mergePaths changes the leaves in place and returns the same nodes;
                        // toMutableSet copies only the set, not the nodes.
                        mergedPathNodes = mergePaths(mergedPathNodes, secondaryNodes).toMutableSet()
                    }
                }
            }
        }
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildSecondaryTriggeredPath() : path built $mergedPathNodes" })
        return mergedPathNodes
    }

    /**
     * Method to build back the trigger condition from the path of a campaign. The nodes of the
     * path form the primary condition; if the first node has next nodes, they form the secondary
     * condition along with the wait period, built recursively as nested filters.
     *
     * @param campaignPathInfo
     */
    fun buildTriggerCondition(campaignPathInfo: CampaignCacheEntry): JSONObject {
        val paths = campaignPathInfo.eventNodes
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : paths = $paths" })
        // With no nodes there is nothing to rebuild, so an empty object is returned with neither a
        // primary nor a secondary condition.
        if (paths.isEmpty()) {
            sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : paths is empty return empty trigger" })
            return JSONObject()
        }

        var trigger = JSONObject()
        //PRIMARY_EVENT
        val primaryTrigger = JSONObject()
        val primaryFilters = JSONArray()
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : primary node type" })
        // Only the roots are written here, without their next nodes, always under an or operator.
        for (node in paths) {
            primaryFilters.put(buildFilterNode(node))
        }
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildPrimaryTriggeredCondition() : filters = $primaryFilters" })
        primaryTrigger
            .put("filter_operator", "or")
            .put("filters", primaryFilters)
        trigger.put("primary_condition", JSONObject().put("included_filters", primaryTrigger))
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : primaryCondition = $trigger" })

        // Secondary events are read from the first root only. This matches paths from
        // buildCampaignTriggeredPath, where mergePaths gives every primary root the same next
        // nodes.
        val waitWindow = paths.first().nextNodes
        if (waitWindow.isNotEmpty()) {
            sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : wait event registered" })
            // waitPeriod is divided by 1000 and labelled seconds, so a stored 90000 becomes
            // wait_period 90.
            val triggerWaitTime = JSONObject().put("wait_period", campaignPathInfo.waitPeriod / 1000).put("unit", "seconds")
            trigger.put("trigger_wait_time", triggerWaitTime)
            //SECONDARY_EVENT
            val secondaryTrigger = JSONObject()
            val filters = waitWindow
            sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : secondary events" })
            // A single next node is wrapped in an or group only when its nested filter is a plain
            // event, so included_filters always carries a filter_operator. Several next nodes
            // become an or group with one nested filter each.
            val secondaryCondition = if (filters.size == 1) {
                sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : single event in secondary condition" })
                val nestedFilter = buildNestedFilter(filters.first())
                if (!nestedFilter.has("filter_operator")){
                    JSONObject()
                        .put("filter_operator", "or")
                        .put("filters", JSONArray(setOf(nestedFilter)))
                } else {
                    nestedFilter
                }
            } else {
                val secondaryFilters = JSONArray()
                for (node in filters) {
                    secondaryFilters.put(buildNestedFilter(node))
                }
                sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildSecondaryTriggeredCondition() : filters = $secondaryFilters" })
                JSONObject()
                    .put("filter_operator", "or")
                    .put("filters", secondaryFilters)
            }
            trigger.put("secondary_condition", secondaryTrigger.put("included_filters", secondaryCondition))
        }
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : built condition $trigger" })
        return trigger
    }

    /**
     * Writes one node as a plain filter, the reverse of node building in
     * buildCampaignTriggeredPath, and executed is true only for HAS_EXECUTED. org.json's put
     * removes the key when the value is null, so a node without attributes gives a filter with no
     * attributes key, which optJSONObject reads back as null.
     */
    fun buildFilterNode(node: CampaignPathNode): JSONObject {
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildFilterNode() : " })
        return JSONObject()
            .put("action_name", node.actionName)
            .put("attributes", node.attributes)
            .put("executed", node.status == ExecutionState.HAS_EXECUTED)
            .put("has_condition_satisfied", node.hasConditionSatisfied)
    }

    /**
     * Builds the filter of [eventNode] joined with the filters of its next nodes, recursively,
     * as nested filters.
     */
    fun buildNestedFilter(eventNode: CampaignPathNode): JSONObject {
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildNestedFilter() : " })
        // A node with no next nodes becomes a plain filter with no operator. Callers check for
        // filter_operator to tell plain filters from groups.
        if (eventNode.nextNodes.isEmpty()) {
            sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildNestedFilter() : " })
            return buildFilterNode(eventNode)
        }
        // Each child is expanded recursively, so a node reached by several routes is written once
        // per route. For A leading to B and C, with both leading to D, the result is and[A,
        // or[and[B, D], and[C, D]]].
        val filterNode = mutableSetOf<JSONObject>()
        for (node in eventNode.nextNodes) {
            sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildNestedFilter() : " })
            filterNode.add(buildNestedFilter(node))
        }
        val leafNode = buildFilterNode(eventNode)
        // When the single child is already a group, this node's filter is placed first in that
        // group's filters instead of nesting again. For A -> B -> C: C is plain, B gives and[B, C],
        // and A gives and[A, B, C].
        return if (filterNode.size == 1) {
            sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildNestedFilter() : " })
            val nestedNode = filterNode.first()
            return if (nestedNode.has("filter_operator")) {
                sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildNestedFilter() : " })
                val filters = nestedNode.getJSONArray("filters")
                val orderedFilters = JSONArray().put(leafNode)
                for (j in 0 until filters.length()) orderedFilters.put(filters.get(j))
                nestedNode.put("filters", orderedFilters)
                nestedNode
            } else {
                sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildNestedFilter() : " })
                JSONObject().put("filter_operator", "and")
                    .put("filter_type", "nested_filters")
                    .put("filters", JSONArray(setOf(leafNode, nestedNode)))
            }
        } else {
            // With several children the node is followed by an or group of them, so A with leaf
            // children B and C gives and[A, or[B, C]].
            sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager buildNestedFilter() : " })
            val filter = JSONObject().put("filter_operator", "or")
                .put("filter_type", "nested_filters")
                .put("filters", JSONArray(filterNode))
            JSONObject().put("filter_operator", "and")
                .put("filter_type", "nested_filters")
                .put("filters", JSONArray(setOf(leafNode, filter)))
        }
    }

    /**
     * Method to reset the condition satisfied state of every node in the path starting at
     * [eventNodes].
     */
    fun resetNonMatchingPrimaryEvent(eventNodes: Set<CampaignPathNode>) {
        sdkInstance.logger.log(message = { "TriggerEvaluator_1.3.2_CampaignPathManager resetNonMatchingPrimaryEvent() : " })
        // Depth-first over every node reachable from eventNodes, not only the primary roots. A
        // node shared by several routes is cleared once per route, which leaves it false all the
        // same.
        val nodeStack = Stack<CampaignPathNode>()
        nodeStack.addAll(eventNodes)
        while (!nodeStack.isEmpty()) {
            val activePrimaryEvent = nodeStack.pop()
            activePrimaryEvent.hasConditionSatisfied = false
            nodeStack.addAll(activePrimaryEvent.nextNodes)
        }
    }
}
