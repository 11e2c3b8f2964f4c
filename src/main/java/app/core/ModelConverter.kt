/*
 * Copies channelId and title from ChannelInfo into a new ChannelModel.
 */
package app.core

import app.channel.ChannelInfo
import app.channel.ChannelModel

internal fun ChannelInfo.convert(): ChannelModel {
    return ChannelModel(channelId = channelId, title = title)
}
