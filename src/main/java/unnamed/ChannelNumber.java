/*
 * Integer channel-number parameter, handed to its parent type with the label "channelNr".
 */
package unnamed;

public class ChannelNumber extends Params.Param<Integer> {
    public ChannelNumber(Integer num) {
        super(num, "channelNr");
    }
}
