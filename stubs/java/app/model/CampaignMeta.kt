// Stand-in for the in-app SDK's campaign meta (outside library): the id and orientations read.
package app.model

class CampaignMeta(val campaignId: String, val supportedOrientations: Set<Any>)
