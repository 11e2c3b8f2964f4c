/*
 * Rebuilds one of 28 record types from a Parcel, and the kind fixed at construction chooses which
 * one. createFromParcel and newArray switch on that same kind, so the object read and the array
 * created share one element type. Every branch runs the same steps. ParcelReader.readHeader gives
 * an end position. A loop reads field headers until that position, and each header goes to a typed
 * ParcelReader call chosen by its id or, if the id is unlisted, to skipUnknownField.
 * ParcelReader.finishHeader then receives the end position, and only after that is the result
 * object built. The only state is the final kind, so one instance can serve any number of reads.
 */
package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

// One creator for the parcelable types of this package; the kind passed to the
// constructor selects which type is read and which array type is created.
public final class SwitchingParcelCreator implements Parcelable.Creator {
  /**
   * Selects the branch in both createFromParcel and newArray. Values 0 to 26 each have their own
   * branch, and any other value, negative ones included, falls to the default branch that produces
   * CodeLabel. Being final, it cannot change between a read and the matching array allocation.
   */
  public final int kind;

  /**
   * Any int is accepted without checks. An out-of-range kind does not fail here; it quietly
   * selects the CodeLabel branch later.
   */
  public SwitchingParcelCreator(int kind) {
    this.kind = kind;
  }

  /**
   * Reads exactly one record of the kind's type, starting at the parcel's current position and
   * leaving the position at or past the end position that readHeader reports. Field ids mean
   * different things per kind: kinds 6 to 18 number their fields from 1, while kinds 0 to 5, 19 to
   * 26 and the default branch number from 2. So a record written with one numbering and read under
   * a kind using the other lands its values in different fields or in skipUnknownField.
   */
  @Override
  public Object createFromParcel(Parcel dest) {
    // In each field header the low 16 bits hold the field id.
    switch (kind) {
      // TextPair: field 2 fills first and field 3 fills second. Kind 16 reads the same two strings
      // under ids 1 and 2.
      case 0: {
        // The returned int is used only as a parcel position. The loop below keeps reading while
        // dataPosition is below it, so it marks where this object's fields stop.
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String first = null;
        String second = null;
        // If readHeader's end position is at or below the current position, the body never runs
        // and the object is built with every field at its default.
        while (dest.dataPosition() < validateObjectHeader) {
          // Each field starts with a header int. Reading it advances dataPosition by four bytes
          // before the payload reader runs.
          int i = dest.readInt();
          // The char cast keeps only the low 16 bits, so a header of 0x00100003 is dispatched as
          // id 3 whatever the upper half holds.
          switch ((char) i) {
            case 2:
              // The whole header i, not just the id, is passed on, so the reader sees its upper 16
              // bits too. If an id appears twice, the later value overwrites the earlier one.
              first = ParcelReader.readString(dest, i);
              break;
            case 3:
              second = ParcelReader.readString(dest, i);
              break;
            default:
              // Ids this kind does not list, including 0 and 1 here, are passed to
              // skipUnknownField so the loop can go on to the next header instead of dispatching
              // on payload bytes.
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        // Called only after the loop has stopped, always with the same end position that
        // readHeader returned. Any check or repositioning it does therefore happens before the
        // object exists.
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Absent fields stay null. A parcel holding only field 3 yields a TextPair whose first is
        // null.
        TextPair pair = new TextPair();
        pair.first = first;
        pair.second = second;
        return pair;
      }

      // CodeLabelPair: field 2 fills currentPlayerId and field 3 fills participantId. Kind 17
      // reads the same pair under ids 1 and 2.
      case 1: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String currentPlayerId = null;
        String participantId = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              currentPlayerId = ParcelReader.readString(dest, i);
              break;
            case 3:
              participantId = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        CodeLabelPair labelPair = new CodeLabelPair();
        labelPair.currentPlayerId = currentPlayerId;
        labelPair.participantId = participantId;
        return labelPair;
      }

      // CodeLabelGenericPair: the int status comes last on the wire as id 4, after the two strings
      // at ids 2 and 3, even though it is declared between them. Kind 18 uses the same layout
      // shifted down to ids 1 to 3.
      case 2: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String pairLabel = null;
        // Stays 0 when id 4 is absent, so a reader cannot tell a missing status from a written 0.
        int status = 0;
        String pairValue = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              pairLabel = ParcelReader.readString(dest, i);
              break;
            case 3:
              pairValue = ParcelReader.readString(dest, i);
              break;
            case 4:
              status = ParcelReader.readInt(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Built with the no-argument constructor and then filled field by field, so each of the
        // three values is copied from its local whatever order the ids arrived in.
        CodeLabelGenericPair genericPair = new CodeLabelGenericPair();
        genericPair.pairLabel = pairLabel;
        genericPair.pairValue = pairValue;
        genericPair.status = status;
        return genericPair;
      }

      // CodeLabelGenericTriplet: an int at id 2 and a boolean at id 3. No other branch reads this
      // pair of fields.
      case 3: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int status = 0;
        // Stays false when id 3 is missing.
        boolean enabled = false;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              status = ParcelReader.readInt(dest, i);
              break;
            case 3:
              enabled = ParcelReader.readBoolean(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Built empty and then given the two values, like kinds 0 to 3 and 5.
        CodeLabelGenericTriplet triplet = new CodeLabelGenericTriplet();
        triplet.status = status;
        triplet.enabled = enabled;
        return triplet;
      }

      // ClientConfig: ids 2, 3, 4 and 6 are ints and id 5 is the only long. If id 5 were read as
      // an int, the payload would be read at the wrong width.
      case 4: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int status = 0;
        int playerCount = 0;
        int matchState = 0;
        int devicePlatform = 0;
        // The long default is 0L, used when id 5 never appears.
        long otherPlayerInParty = 0L;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              status = ParcelReader.readInt(dest, i);
              break;
            case 3:
              playerCount = ParcelReader.readInt(dest, i);
              break;
            case 4:
              matchState = ParcelReader.readInt(dest, i);
              break;
            case 5:
              otherPlayerInParty = ParcelReader.readLong(dest, i);
              break;
            case 6:
              devicePlatform = ParcelReader.readInt(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Argument order follows the ids 2 to 6, so otherPlayerInParty (id 5) comes before
        // devicePlatform (id 6). It is the one kind numbered from 2 that builds its result through
        // a constructor.
        return new ClientConfig(status, playerCount, matchState, otherPlayerInParty,
            devicePlatform);
      }

      // ClientConfigGrid: an int status at id 2 and a string array at id 3. Kind 6 reads the same
      // shape under ids 1 and 2.
      case 5: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int status = 0;
        // Remains null, not an empty array, when id 3 is absent, so users of grid.userIds have to
        // handle null.
        String[] userIds = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              status = ParcelReader.readInt(dest, i);
              break;
            case 3:
              // Any array read here is stored as is. Kind 22 collects ClientConfigGrid records
              // like this one into an array.
              userIds = ParcelReader.readStringArray(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        ClientConfigGrid grid = new ClientConfigGrid();
        grid.status = status;
        grid.userIds = userIds;
        return grid;
      }

      // ClientConfigNameGroup: the first branch numbered from 1. Status is id 1 and the string
      // array is id 2.
      case 6: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int status = 0;
        String[] idCategories = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              status = ParcelReader.readInt(dest, i);
              break;
            case 2:
              idCategories = ParcelReader.readStringArray(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Constructor arguments follow the ids, status first and then the array, which stays null
        // when id 2 is missing.
        return new ClientConfigNameGroup(status, idCategories);
      }

      // ProfileItem: fifteen fields at ids 1 to 15. Ids 7 to 15 each hold a nested record read
      // through that record type's own CREATOR: FrameBinding, CodeLabelEntry, TextPairEntry,
      // CodeLabelGenericPairEntry, CodeLabelPairEntry, ImageSize, ImageEnhancementRecord, InfoSet
      // and TrackMeta.
      case 7: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int status = 0;
        int activeStatus = 0;
        String inGame = null;
        String alternateSession = null;
        // Stays null when id 4 is absent. The byte array is passed to the constructor with no
        // length check.
        byte[] signature = null;
        Point[] points = null;
        FrameBinding frameBinding = null;
        CodeLabelEntry codeLabel = null;
        TextPairEntry textPair = null;
        CodeLabelGenericPairEntry genericPair = null;
        CodeLabelPairEntry labelPair = null;
        ImageSize imageSize = null;
        ImageEnhancementRecord enhancement = null;
        InfoSet infoSet = null;
        TrackMeta trackMeta = null;
        // Nested records sit inside this loop's range. Each readParcelable call has to leave
        // dataPosition past the nested data, or the next header read would land inside it.
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              status = ParcelReader.readInt(dest, i);
              break;
            case 2:
              inGame = ParcelReader.readString(dest, i);
              break;
            case 3:
              alternateSession = ParcelReader.readString(dest, i);
              break;
            case 4:
              // Raw bytes for id 4, read from the header's payload.
              signature = ParcelReader.readByteArray(dest, i);
              break;
            case 5:
              // readTypedArray returns a general type, so the result is cast to Point[]. The cast
              // succeeds only if the array it builds really is a Point[], which depends on
              // Point.CREATOR's newArray.
              points = (Point[]) ParcelReader.readTypedArray(dest, i, Point.CREATOR);
              break;
            case 6:
              activeStatus = ParcelReader.readInt(dest, i);
              break;
            case 7:
              // The cast relies on FrameBinding.CREATOR producing FrameBinding. A creator of
              // another type would raise ClassCastException here, not inside the reader.
              frameBinding = (FrameBinding) ParcelReader.readParcelable(dest, i, FrameBinding.CREATOR);
              break;
            case 8:
              codeLabel = (CodeLabelEntry) ParcelReader.readParcelable(dest, i, CodeLabelEntry.CREATOR);
              break;
            case 9:
              textPair = (TextPairEntry) ParcelReader.readParcelable(dest, i, TextPairEntry.CREATOR);
              break;
            case 10:
              // Ids 10 and 11 hold two different pair record types, so the creators cannot be
              // swapped even though both fields are pairs.
              genericPair = (CodeLabelGenericPairEntry) ParcelReader.readParcelable(dest, i,
                  CodeLabelGenericPairEntry.CREATOR);
              break;
            case 11:
              labelPair = (CodeLabelPairEntry) ParcelReader.readParcelable(dest, i,
                  CodeLabelPairEntry.CREATOR);
              break;
            case 12:
              // ImageSize comes from kind 13's layout of two doubles, given that ImageSize.CREATOR
              // reads it that way.
              imageSize = (ImageSize) ParcelReader.readParcelable(dest, i, ImageSize.CREATOR);
              break;
            case 13:
              enhancement = (ImageEnhancementRecord) ParcelReader.readParcelable(dest, i,
                  ImageEnhancementRecord.CREATOR);
              break;
            case 14:
              infoSet = (InfoSet) ParcelReader.readParcelable(dest, i, InfoSet.CREATOR);
              break;
            case 15:
              trackMeta = (TrackMeta) ParcelReader.readParcelable(dest, i, TrackMeta.CREATOR);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Constructor argument order follows ids 1 to 15, so activeStatus (id 6) comes after
        // points (id 5). Adding a field means keeping the id, the local and the argument position
        // in line.
        return new ProfileItem(status, inGame, alternateSession, signature, points, activeStatus,
            frameBinding, codeLabel, textPair, genericPair, labelPair, imageSize, enhancement,
            infoSet, trackMeta);
      }

      // ImageMetadata: six ints at ids 1 to 6, a boolean at id 7 and a string at id 8. Kind 20 has
      // the same fields at ids 2 to 9.
      case 8: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int status = 0;
        int activeStatus = 0;
        int yRatio = 0;
        int scaleX = 0;
        int scaleY = 0;
        int primaryLabel = 0;
        // False unless id 7 is present.
        boolean forceDisplay = false;
        String leaderboardTitle = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              status = ParcelReader.readInt(dest, i);
              break;
            case 2:
              activeStatus = ParcelReader.readInt(dest, i);
              break;
            case 3:
              yRatio = ParcelReader.readInt(dest, i);
              break;
            case 4:
              scaleX = ParcelReader.readInt(dest, i);
              break;
            case 5:
              scaleY = ParcelReader.readInt(dest, i);
              break;
            case 6:
              primaryLabel = ParcelReader.readInt(dest, i);
              break;
            case 7:
              forceDisplay = ParcelReader.readBoolean(dest, i);
              break;
            case 8:
              leaderboardTitle = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Arguments follow the ids 1 to 8, so the boolean goes in seventh and the string last.
        return new ImageMetadata(status, activeStatus, yRatio, scaleX, scaleY, primaryLabel,
            forceDisplay, leaderboardTitle);
      }

      // ImageEnhancementRecord: five strings at ids 1 to 5, then two nested ImageMetadata records
      // at ids 6 and 7.
      case 9: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String parentId = null;
        String author = null;
        String coverImageUrl = null;
        String storyBody = null;
        String publishDate = null;
        ImageMetadata storyImage = null;
        ImageMetadata themeChannelImage = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              parentId = ParcelReader.readString(dest, i);
              break;
            case 2:
              author = ParcelReader.readString(dest, i);
              break;
            case 3:
              coverImageUrl = ParcelReader.readString(dest, i);
              break;
            case 4:
              storyBody = ParcelReader.readString(dest, i);
              break;
            case 5:
              publishDate = ParcelReader.readString(dest, i);
              break;
            case 6:
              // Both images use ImageMetadata.CREATOR. When only one id is present, the other
              // image stays null instead of copying it.
              storyImage = (ImageMetadata) ParcelReader.readParcelable(dest, i, ImageMetadata.CREATOR);
              break;
            case 7:
              themeChannelImage = (ImageMetadata) ParcelReader.readParcelable(dest, i,
                  ImageMetadata.CREATOR);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Argument order follows ids 1 to 7, with the two images last.
        return new ImageEnhancementRecord(parentId, author, coverImageUrl, storyBody, publishDate,
            storyImage, themeChannelImage);
      }

      // InfoSet: a nested TrackIndex at id 1, two strings, then three typed arrays and a string
      // array at ids 4 to 7. Kind 22 has the same fields at ids 2 to 8, but with different element
      // types.
      case 10: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        TrackIndex roleMapping = null;
        String roleDescription = null;
        String activityTag = null;
        CodeLabelEntry[] roles = null;
        FrameBinding[] imageCropCoordinates = null;
        String[] messages = null;
        ClientConfigNameGroup[] colors = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              // Read through TrackIndex.CREATOR, which is expected to match kind 14's seven-string
              // layout.
              roleMapping = (TrackIndex) ParcelReader.readParcelable(dest, i, TrackIndex.CREATOR);
              break;
            case 2:
              roleDescription = ParcelReader.readString(dest, i);
              break;
            case 3:
              activityTag = ParcelReader.readString(dest, i);
              break;
            case 4:
              // Each typed-array read needs the CREATOR of its element type. The cast to
              // CodeLabelEntry[] depends on that creator's newArray returning CodeLabelEntry[].
              roles = (CodeLabelEntry[]) ParcelReader.readTypedArray(dest, i, CodeLabelEntry.CREATOR);
              break;
            case 5:
              imageCropCoordinates = (FrameBinding[]) ParcelReader.readTypedArray(dest, i,
                  FrameBinding.CREATOR);
              break;
            case 6:
              // Plain strings, so no creator is needed. The result is null when id 6 is absent.
              messages = ParcelReader.readStringArray(dest, i);
              break;
            case 7:
              // The element type is ClientConfigNameGroup, the kind 6 layout. The counterpart kind
              // 22 uses ClientConfigGrid instead.
              colors = (ClientConfigNameGroup[]) ParcelReader.readTypedArray(dest, i,
                  ClientConfigNameGroup.CREATOR);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Arguments follow ids 1 to 7.
        return new InfoSet(roleMapping, roleDescription, activityTag, roles, imageCropCoordinates, messages, colors);
      }

      // TrackMeta: fourteen strings at ids 1 to 14, all read the same way. Only the id order tells
      // them apart. Kind 23 reads them at ids 2 to 15.
      case 11: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String scaleType = null;
        String bundleId = null;
        String targetChannel = null;
        String categoryId = null;
        String subscriptionId = null;
        String labelId = null;
        String channelHint = null;
        String filterSignature = null;
        String rawAudioUrl = null;
        String effectParam = null;
        String presetTag = null;
        String qualityMode = null;
        String fftSize = null;
        String sourceTag = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              scaleType = ParcelReader.readString(dest, i);
              break;
            case 2:
              bundleId = ParcelReader.readString(dest, i);
              break;
            case 3:
              targetChannel = ParcelReader.readString(dest, i);
              break;
            case 4:
              categoryId = ParcelReader.readString(dest, i);
              break;
            case 5:
              subscriptionId = ParcelReader.readString(dest, i);
              break;
            case 6:
              labelId = ParcelReader.readString(dest, i);
              break;
            case 7:
              channelHint = ParcelReader.readString(dest, i);
              break;
            case 8:
              filterSignature = ParcelReader.readString(dest, i);
              break;
            case 9:
              rawAudioUrl = ParcelReader.readString(dest, i);
              break;
            case 10:
              effectParam = ParcelReader.readString(dest, i);
              break;
            case 11:
              presetTag = ParcelReader.readString(dest, i);
              break;
            case 12:
              qualityMode = ParcelReader.readString(dest, i);
              break;
            case 13:
              fftSize = ParcelReader.readString(dest, i);
              break;
            case 14:
              sourceTag = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // The argument list follows ids 1 to 14 exactly. Because every argument is a String, a
        // swap here would still compile but quietly put values in the wrong fields.
        return new TrackMeta(scaleType, bundleId, targetChannel, categoryId, subscriptionId,
            labelId, channelHint, filterSignature, rawAudioUrl, effectParam, presetTag,
            qualityMode, fftSize, sourceTag);
      }

      // FrameBinding: an int at id 1 and strings at ids 2 to 4.
      case 12: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int threshold = 0;
        String headline = null;
        String fallbackHeadline = null;
        String subHeadline = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              // Stays 0 when id 1 is absent.
              threshold = ParcelReader.readInt(dest, i);
              break;
            case 2:
              headline = ParcelReader.readString(dest, i);
              break;
            case 3:
              fallbackHeadline = ParcelReader.readString(dest, i);
              break;
            case 4:
              subHeadline = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // The constructor takes headline first and threshold second, the opposite of their ids 2
        // and 1. This is the one branch where argument order does not follow id order.
        return new FrameBinding(headline, threshold, fallbackHeadline, subHeadline);
      }

      // ImageSize: two doubles, width at id 1 and height at id 2. Both default to 0.0.
      case 13: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        double width = 0.0;
        double height = 0.0;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              width = ParcelReader.readDouble(dest, i);
              break;
            case 2:
              height = ParcelReader.readDouble(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Width goes first, matching id 1.
        return new ImageSize(width, height);
      }

      // TrackIndex: seven strings at ids 1 to 7, read in the same way as kind 11.
      case 14: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String subscriptionMapping = null;
        String channelName = null;
        String groupName = null;
        String sectionName = null;
        String entryName = null;
        String sortKey = null;
        String displayKey = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              subscriptionMapping = ParcelReader.readString(dest, i);
              break;
            case 2:
              channelName = ParcelReader.readString(dest, i);
              break;
            case 3:
              groupName = ParcelReader.readString(dest, i);
              break;
            case 4:
              sectionName = ParcelReader.readString(dest, i);
              break;
            case 5:
              entryName = ParcelReader.readString(dest, i);
              break;
            case 6:
              sortKey = ParcelReader.readString(dest, i);
              break;
            case 7:
              displayKey = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Arguments follow ids 1 to 7, and every one is a String, so order is the only guard.
        return new TrackIndex(subscriptionMapping, channelName, groupName, sectionName, entryName,
            sortKey, displayKey);
      }

      // CodeLabelEntry: an int position at id 1 and a string at id 2. The default branch reads the
      // same pair under ids 2 and 3.
      case 15: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int position = 0;
        String playerId = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              position = ParcelReader.readInt(dest, i);
              break;
            case 2:
              playerId = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Position comes first, matching id 1.
        return new CodeLabelEntry(position, playerId);
      }

      // TextPairEntry: the kind 0 layout with ids 1 and 2 instead of 2 and 3.
      case 16: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String first = null;
        String second = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              first = ParcelReader.readString(dest, i);
              break;
            case 2:
              second = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // First at id 1 and second at id 2, in constructor order.
        return new TextPairEntry(first, second);
      }

      // CodeLabelPairEntry: the kind 1 layout with ids 1 and 2.
      case 17: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String currentPlayerId = null;
        String participantId = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              currentPlayerId = ParcelReader.readString(dest, i);
              break;
            case 2:
              participantId = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Arguments are in id order.
        return new CodeLabelPairEntry(currentPlayerId, participantId);
      }

      // CodeLabelGenericPairEntry: the kind 2 layout shifted down to ids 1 to 3, with the int
      // status last.
      case 18: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String pairLabel = null;
        int status = 0;
        String pairValue = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 1:
              pairLabel = ParcelReader.readString(dest, i);
              break;
            case 2:
              pairValue = ParcelReader.readString(dest, i);
              break;
            case 3:
              status = ParcelReader.readInt(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Status is the third argument, matching id 3.
        return new CodeLabelGenericPairEntry(pairLabel, pairValue, status);
      }

      // ProfileItemEntry: eighteen possible ids. Ids 7 to 15 hold nested records in the same slot
      // order as kind 7, but with different record types. Status, inGame and alternateSession move
      // to ids 2 to 4, activeStatus and points swap to ids 5 and 6, and the bytes move to id 16.
      // Ids 17 and 18 add a boolean and a double that kind 7 lacks.
      case 19: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int status = 0;
        String alternateSession = null;
        Point[] points = null;
        FrameBindingEntry frameBinding = null;
        CodeLabel codeLabel = null;
        TextPair textPair = null;
        CodeLabelGenericPair genericPair = null;
        byte[] signature = null;
        InfoSetEntry infoSet = null;
        ImageSizeEntry imageSize = null;
        TrackMetaEntry trackMeta = null;
        ImageEnhancementEntry enhancement = null;
        CodeLabelPair labelPair = null;
        double value = 0.0;
        int activeStatus = 0;
        // The boolean at id 17 and the double at id 18 stay false and 0.0 in records that predate
        // them.
        boolean flag = false;
        String inGame = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            // Id 2, not 1, carries status in this layout. Id 1 goes to skipUnknownField.
            case 2:
              status = ParcelReader.readInt(dest, i);
              break;
            case 3:
              inGame = ParcelReader.readString(dest, i);
              break;
            case 4:
              alternateSession = ParcelReader.readString(dest, i);
              break;
            case 5:
              activeStatus = ParcelReader.readInt(dest, i);
              break;
            case 6:
              points = (Point[]) ParcelReader.readTypedArray(dest, i, Point.CREATOR);
              break;
            case 7:
              frameBinding = (FrameBindingEntry) ParcelReader.readParcelable(dest, i,
                  FrameBindingEntry.CREATOR);
              break;
            case 8:
              // This slot uses CodeLabel, the default branch's type. Ids 9 to 11 likewise use the
              // types of kinds 0 to 2, not the Entry types used by kind 7.
              codeLabel = (CodeLabel) ParcelReader.readParcelable(dest, i, CodeLabel.CREATOR);
              break;
            case 9:
              textPair = (TextPair) ParcelReader.readParcelable(dest, i, TextPair.CREATOR);
              break;
            case 10:
              genericPair = (CodeLabelGenericPair) ParcelReader.readParcelable(dest, i,
                  CodeLabelGenericPair.CREATOR);
              break;
            case 11:
              labelPair = (CodeLabelPair) ParcelReader.readParcelable(dest, i, CodeLabelPair.CREATOR);
              break;
            case 12:
              imageSize = (ImageSizeEntry) ParcelReader.readParcelable(dest, i, ImageSizeEntry.CREATOR);
              break;
            case 13:
              enhancement = (ImageEnhancementEntry) ParcelReader.readParcelable(dest, i,
                  ImageEnhancementEntry.CREATOR);
              break;
            case 14:
              infoSet = (InfoSetEntry) ParcelReader.readParcelable(dest, i, InfoSetEntry.CREATOR);
              break;
            case 15:
              trackMeta = (TrackMetaEntry) ParcelReader.readParcelable(dest, i, TrackMetaEntry.CREATOR);
              break;
            // Ids 16 to 18 are read after the nested records on the wire, but the loop accepts
            // them in any order, since each id only sets its own local.
            case 16:
              signature = ParcelReader.readByteArray(dest, i);
              break;
            case 17:
              flag = ParcelReader.readBoolean(dest, i);
              break;
            case 18:
              value = ParcelReader.readDouble(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Built empty and then filled, so every field not assigned below keeps whatever the
        // no-argument constructor sets.
        ProfileItemEntry record = new ProfileItemEntry();
        record.status = status;
        record.inGame = inGame;
        record.signature = signature;
        record.alternateSession = alternateSession;
        record.activeStatus = activeStatus;
        record.points = points;
        record.flag = flag;
        record.value = value;
        record.frameBinding = frameBinding;
        record.codeLabel = codeLabel;
        record.textPair = textPair;
        record.genericPair = genericPair;
        record.labelPair = labelPair;
        record.imageSize = imageSize;
        record.enhancement = enhancement;
        record.infoSet = infoSet;
        record.trackMeta = trackMeta;
        return record;
      }

      // ImageMetadataEntry: the kind 8 layout at ids 2 to 9.
      case 20: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int status = 0;
        int yRatio = 0;
        int scaleX = 0;
        int scaleY = 0;
        int primaryLabel = 0;
        boolean forceDisplay = false;
        String leaderboardTitle = null;
        int activeStatus = 0;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              status = ParcelReader.readInt(dest, i);
              break;
            case 3:
              activeStatus = ParcelReader.readInt(dest, i);
              break;
            case 4:
              yRatio = ParcelReader.readInt(dest, i);
              break;
            case 5:
              scaleX = ParcelReader.readInt(dest, i);
              break;
            case 6:
              scaleY = ParcelReader.readInt(dest, i);
              break;
            case 7:
              primaryLabel = ParcelReader.readInt(dest, i);
              break;
            case 8:
              forceDisplay = ParcelReader.readBoolean(dest, i);
              break;
            case 9:
              leaderboardTitle = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Every one of the eight fields is assigned from its local, so absent ids leave the
        // defaults given above.
        ImageMetadataEntry metadata = new ImageMetadataEntry();
        metadata.status = status;
        metadata.activeStatus = activeStatus;
        metadata.yRatio = yRatio;
        metadata.scaleX = scaleX;
        metadata.scaleY = scaleY;
        metadata.primaryLabel = primaryLabel;
        metadata.forceDisplay = forceDisplay;
        metadata.leaderboardTitle = leaderboardTitle;
        return metadata;
      }

      // ImageEnhancementEntry: the kind 9 layout at ids 2 to 8. The two images are
      // ImageMetadataEntry, not ImageMetadata.
      case 21: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String parentId = null;
        String author = null;
        String coverImageUrl = null;
        String storyBody = null;
        String publishDate = null;
        ImageMetadataEntry storyImage = null;
        ImageMetadataEntry themeChannelImage = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              parentId = ParcelReader.readString(dest, i);
              break;
            case 3:
              author = ParcelReader.readString(dest, i);
              break;
            case 4:
              coverImageUrl = ParcelReader.readString(dest, i);
              break;
            case 5:
              storyBody = ParcelReader.readString(dest, i);
              break;
            case 6:
              publishDate = ParcelReader.readString(dest, i);
              break;
            case 7:
              // Both image slots use ImageMetadataEntry.CREATOR, which must read kind 20's layout.
              storyImage = (ImageMetadataEntry) ParcelReader.readParcelable(dest, i,
                  ImageMetadataEntry.CREATOR);
              break;
            case 8:
              themeChannelImage = (ImageMetadataEntry) ParcelReader.readParcelable(dest, i,
                  ImageMetadataEntry.CREATOR);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Filled field by field, so a null image stays null.
        ImageEnhancementEntry enhancement = new ImageEnhancementEntry();
        enhancement.parentId = parentId;
        enhancement.author = author;
        enhancement.coverImageUrl = coverImageUrl;
        enhancement.storyBody = storyBody;
        enhancement.publishDate = publishDate;
        enhancement.storyImage = storyImage;
        enhancement.themeChannelImage = themeChannelImage;
        return enhancement;
      }

      // InfoSetEntry: the kind 10 fields at ids 2 to 8. The role array holds CodeLabel, the crop
      // array holds FrameBindingEntry and the last array holds ClientConfigGrid.
      case 22: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        TrackIndexEntry roleMapping = null;
        String roleDescription = null;
        String activityTag = null;
        CodeLabel[] roles = null;
        FrameBindingEntry[] imageCropCoordinates = null;
        String[] messages = null;
        ClientConfigGrid[] colors = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              roleMapping = (TrackIndexEntry) ParcelReader.readParcelable(dest, i,
                  TrackIndexEntry.CREATOR);
              break;
            case 3:
              roleDescription = ParcelReader.readString(dest, i);
              break;
            case 4:
              activityTag = ParcelReader.readString(dest, i);
              break;
            case 5:
              // The cast requires CodeLabel.CREATOR's newArray to return CodeLabel[], which this
              // class's default branch does when kind is out of range.
              roles = (CodeLabel[]) ParcelReader.readTypedArray(dest, i, CodeLabel.CREATOR);
              break;
            case 6:
              imageCropCoordinates = (FrameBindingEntry[]) ParcelReader.readTypedArray(dest, i,
                  FrameBindingEntry.CREATOR);
              break;
            case 7:
              messages = ParcelReader.readStringArray(dest, i);
              break;
            case 8:
              // The element type is ClientConfigGrid (kind 5), where kind 10 uses
              // ClientConfigNameGroup.
              colors = (ClientConfigGrid[]) ParcelReader.readTypedArray(dest, i,
                  ClientConfigGrid.CREATOR);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Each array is stored directly, and any that were absent stay null.
        InfoSetEntry infoSet = new InfoSetEntry();
        infoSet.roleMapping = roleMapping;
        infoSet.roleDescription = roleDescription;
        infoSet.activityTag = activityTag;
        infoSet.roles = roles;
        infoSet.imageCropCoordinates = imageCropCoordinates;
        infoSet.messages = messages;
        infoSet.colors = colors;
        return infoSet;
      }

      // TrackMetaEntry: the kind 11 strings at ids 2 to 15.
      case 23: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String scaleType = null;
        String bundleId = null;
        String targetChannel = null;
        String categoryId = null;
        String subscriptionId = null;
        String labelId = null;
        String channelHint = null;
        String filterSignature = null;
        String rawAudioUrl = null;
        String effectParam = null;
        String presetTag = null;
        String qualityMode = null;
        String fftSize = null;
        String sourceTag = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              scaleType = ParcelReader.readString(dest, i);
              break;
            case 3:
              bundleId = ParcelReader.readString(dest, i);
              break;
            case 4:
              targetChannel = ParcelReader.readString(dest, i);
              break;
            case 5:
              categoryId = ParcelReader.readString(dest, i);
              break;
            case 6:
              subscriptionId = ParcelReader.readString(dest, i);
              break;
            case 7:
              labelId = ParcelReader.readString(dest, i);
              break;
            case 8:
              channelHint = ParcelReader.readString(dest, i);
              break;
            case 9:
              filterSignature = ParcelReader.readString(dest, i);
              break;
            case 10:
              rawAudioUrl = ParcelReader.readString(dest, i);
              break;
            case 11:
              effectParam = ParcelReader.readString(dest, i);
              break;
            case 12:
              presetTag = ParcelReader.readString(dest, i);
              break;
            case 13:
              qualityMode = ParcelReader.readString(dest, i);
              break;
            case 14:
              fftSize = ParcelReader.readString(dest, i);
              break;
            case 15:
              sourceTag = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Fourteen assignments, one per local. Leaving one out would leave that field at its
        // construction default without any error.
        TrackMetaEntry metadata = new TrackMetaEntry();
        metadata.scaleType = scaleType;
        metadata.bundleId = bundleId;
        metadata.targetChannel = targetChannel;
        metadata.categoryId = categoryId;
        metadata.subscriptionId = subscriptionId;
        metadata.labelId = labelId;
        metadata.channelHint = channelHint;
        metadata.filterSignature = filterSignature;
        metadata.rawAudioUrl = rawAudioUrl;
        metadata.effectParam = effectParam;
        metadata.presetTag = presetTag;
        metadata.qualityMode = qualityMode;
        metadata.fftSize = fftSize;
        metadata.sourceTag = sourceTag;
        return metadata;
      }

      // FrameBindingEntry: the kind 12 layout at ids 2 to 5, with the int threshold first.
      case 24: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int threshold = 0;
        String headline = null;
        String fallbackHeadline = null;
        String subHeadline = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              threshold = ParcelReader.readInt(dest, i);
              break;
            case 3:
              headline = ParcelReader.readString(dest, i);
              break;
            case 4:
              fallbackHeadline = ParcelReader.readString(dest, i);
              break;
            case 5:
              subHeadline = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Set by field, so the argument-order issue of kind 12 does not arise here.
        FrameBindingEntry binding = new FrameBindingEntry();
        binding.threshold = threshold;
        binding.headline = headline;
        binding.fallbackHeadline = fallbackHeadline;
        binding.subHeadline = subHeadline;
        return binding;
      }

      // ImageSizeEntry: two doubles, width at id 2 and height at id 3.
      case 25: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        double width = 0.0;
        double height = 0.0;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              width = ParcelReader.readDouble(dest, i);
              break;
            case 3:
              height = ParcelReader.readDouble(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Both values stay 0.0 when their ids are absent.
        ImageSizeEntry size = new ImageSizeEntry();
        size.width = width;
        size.height = height;
        return size;
      }

      // TrackIndexEntry: the kind 14 strings at ids 2 to 8.
      case 26: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        String subscriptionMapping = null;
        String channelName = null;
        String groupName = null;
        String sectionName = null;
        String entryName = null;
        String sortKey = null;
        String displayKey = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              subscriptionMapping = ParcelReader.readString(dest, i);
              break;
            case 3:
              channelName = ParcelReader.readString(dest, i);
              break;
            case 4:
              groupName = ParcelReader.readString(dest, i);
              break;
            case 5:
              sectionName = ParcelReader.readString(dest, i);
              break;
            case 6:
              entryName = ParcelReader.readString(dest, i);
              break;
            case 7:
              sortKey = ParcelReader.readString(dest, i);
              break;
            case 8:
              displayKey = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Seven assignments, one per local.
        TrackIndexEntry index = new TrackIndexEntry();
        index.subscriptionMapping = subscriptionMapping;
        index.channelName = channelName;
        index.groupName = groupName;
        index.sectionName = sectionName;
        index.entryName = entryName;
        index.sortKey = sortKey;
        index.displayKey = displayKey;
        return index;
      }

      // Reached for any kind other than 0 to 26. It reads CodeLabel with an int at id 2 and a
      // string at id 3, the kind 15 layout shifted up by one.
      default: {
        int validateObjectHeader = ParcelReader.readHeader(dest);
        int position = 0;
        String playerId = null;
        while (dest.dataPosition() < validateObjectHeader) {
          int i = dest.readInt();
          switch ((char) i) {
            case 2:
              position = ParcelReader.readInt(dest, i);
              break;
            case 3:
              playerId = ParcelReader.readString(dest, i);
              break;
            default:
              ParcelReader.skipUnknownField(dest, i);
          }
        }
        ParcelReader.finishHeader(dest, validateObjectHeader);
        // Built empty and then given its two fields. Position stays 0 and playerId stays null when
        // their ids are missing.
        CodeLabel label = new CodeLabel();
        label.position = position;
        label.playerId = playerId;
        return label;
      }
    }
  }

  /**
   * Allocates an array of the same element type that createFromParcel returns for this kind, with
   * every slot null. A negative size throws NegativeArraySizeException. The two switches have to
   * stay in step: a kind that reads one type but allocates another breaks the cast in
   * readTypedArray callers.
   */
  @Override
  public Object[] newArray(int size) {
    // Kinds 0 to 26 map one to one, in the same order, onto the types built by the matching
    // createFromParcel branches.
    switch (kind) {
      case 0:
        return new TextPair[size];

      case 1:
        return new CodeLabelPair[size];

      case 2:
        return new CodeLabelGenericPair[size];

      case 3:
        return new CodeLabelGenericTriplet[size];

      case 4:
        return new ClientConfig[size];

      case 5:
        return new ClientConfigGrid[size];

      case 6:
        return new ClientConfigNameGroup[size];

      case 7:
        return new ProfileItem[size];

      case 8:
        return new ImageMetadata[size];

      case 9:
        return new ImageEnhancementRecord[size];

      case 10:
        return new InfoSet[size];

      case 11:
        return new TrackMeta[size];

      case 12:
        return new FrameBinding[size];

      case 13:
        return new ImageSize[size];

      case 14:
        return new TrackIndex[size];

      case 15:
        return new CodeLabelEntry[size];

      case 16:
        return new TextPairEntry[size];

      case 17:
        return new CodeLabelPairEntry[size];

      case 18:
        return new CodeLabelGenericPairEntry[size];

      case 19:
        return new ProfileItemEntry[size];

      case 20:
        return new ImageMetadataEntry[size];

      case 21:
        return new ImageEnhancementEntry[size];

      case 22:
        return new InfoSetEntry[size];

      case 23:
        return new TrackMetaEntry[size];

      case 24:
        return new FrameBindingEntry[size];

      case 25:
        return new ImageSizeEntry[size];

      case 26:
        return new TrackIndexEntry[size];

      // Mirrors the read side's default branch, so an out-of-range kind yields CodeLabel arrays as
      // well as CodeLabel objects.
      default:
        return new CodeLabel[size];
    }
  }
}
