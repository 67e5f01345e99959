/*
 * JUnit tests for SMB helpers. They check the command codes and toString text of the logoff and
 * wait-named-pipe commands, the bytes the wait command writes into its setup, and the
 * attribute-mask filter. They also round-trip a string through NDR, including the null case. Every
 * check works on in-memory objects and byte arrays.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jcifs.dcerpc.ndr.NdrBuffer;

import org.junit.Test;

import java.util.Arrays;

/** The renamed jcifs commands, filter and NDR struct give the bytes and answers SMB expects. */
public class LibrarySmbTest {

    @Test
    public void commandsCarryTheirCodesAndSetupBytes() {
        LogoffAndXCommand logoff = new LogoffAndXCommand(null);
        // The command's code is 0x74, and with no chained command toString prints andx=null.
        assertEquals(0x74, logoff.command);
        assertEquals("SmbComLogoffAndX[command=0x74,andx=null]", logoff.toString());

        NamedPipeWait wait = new NamedPipeWait("\\PIPE\\srvsvc");
        byte[] setup = {9, 9, 9, 9, 9, 9};
        // Writing starts at index 1 and puts 0x53 then three zeros there. It returns 4, and
        // indexes 0 and 5 keep their 9.
        assertEquals(4, wait.writeHeader(setup, 1));
        assertArrayEquals(new byte[] {9, 0x53, 0, 0, 0, 9}, setup);
        assertEquals(0x25, wait.command);
        assertEquals(-1, wait.timeout);
        assertTrue(wait.toString().startsWith("TransWaitNamedPipe[command=0x25,subCommand=0x53,"));
        assertTrue(wait.toString().endsWith(",pipeName=\\PIPE\\srvsvc]"));
        // A new response reports received=false.
        assertEquals("TransWaitNamedPipeResponse[received=false]", new NamedPipeWaitResponse().toString());
    }

    @Test
    public void filterTakesFilesWithAnyOfItsFlags() throws Exception {
        DosFileFilter directories = new DosFileFilter();
        directories.attributes = 0x10;
        // A file is taken when its attributes share any bit with the mask: 0x11 shares 0x10, 0x01
        // shares none.
        assertTrue(directories.accept(() -> 0x11));
        assertFalse(directories.accept(() -> 0x01));
    }

    @Test
    public void textStructRoundTripsItsStringThroughNdr() throws Exception {
        TextStruct share = new TextStruct();
        share.value = "IPC$";
        byte[] wire = new byte[64];
        NdrBuffer out = new NdrBuffer(wire, 0);
        share.encode(out);
        // referent, then max count 5, offset 0, actual count 5, "IPC$" and a NUL in UTF-16LE
        assertEquals(4 + 12 + 10, out.getIndex());
        assertArrayEquals(new byte[] {5, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0, 'I', 0, 'P', 0, 'C', 0, '$', 0, 0, 0},
                Arrays.copyOfRange(wire, 4, 26));
        TextStruct read = new TextStruct();
        // Decoding from a fresh buffer at offset 0 gives the same string back.
        read.decode(new NdrBuffer(wire, 0));
        assertEquals("IPC$", read.value);

        TextStruct none = new TextStruct();
        byte[] empty = new byte[8];
        none.encode(new NdrBuffer(empty, 0));
        // A null string writes only a zero referent, so all eight bytes stay zero.
        assertArrayEquals(new byte[8], empty);
        none.decode(new NdrBuffer(empty, 0));
        // A zero referent decodes as null, not as an empty string.
        assertNull(none.value);
    }
}
