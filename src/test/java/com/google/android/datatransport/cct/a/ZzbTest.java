/*
 * Checks that the message zzb and its parser keep their wire form. A message built with the
 * builder writes each set field under its own number, reports the same size it writes, and parses
 * back to identical bytes. The second test writes raw fields and sends them through the parser
 * that zzd returns. Late and repeated fields must survive, and a field of an unused number must be
 * dropped when the parsed message is written again.
 */
package com.google.android.datatransport.cct.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ZzbTest {

    @Test
    public void builtMessageWritesEachFieldAtItsNumberAndParsesBackToTheSameBytes() throws Exception {
        zzb message = zzb.zzc().zza(7).zze("four").zzg("five").zzf("six").zzc("eight").zza("nine")
                .zzd("thirteen").zzb("seventeen").build();
        byte[] bytes = message.toByteArray();

        List<Integer> fields = new ArrayList<>();
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        // readTag gives 0 at the end of input. The low three bits of a tag hold the wire type, so
        // shifting right by three leaves the field number, and skipField steps over that field's
        // value.
        for (int tag; (tag = in.readTag()) != 0; in.skipField(tag)) {
            fields.add(tag >>> 3);
        }
        // The expected numbers are ascending and each appears once, so every setter call must land
        // on its own field.
        assertEquals(Arrays.asList(3, 4, 5, 6, 8, 9, 13, 17), fields);
        assertEquals(bytes.length, message.getSerializedSize());
        assertArrayEquals(bytes, zzb.zzd().parseFrom(bytes).toByteArray());
        // The instance that zzb.zzb() returns has no field set, so it serializes to zero bytes.
        assertEquals(0, zzb.zzb().toByteArray().length);
    }

    @Test
    public void repeatedAndLateFieldsSurviveAParseAndUnknownOnesAreSkipped() throws Exception {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(wire);
        out.writeString(26, "twenty-six");
        out.writeString(27, "twenty-seven");
        out.writeString(31, "first");
        out.writeString(31, "second");
        out.flush();
        // known is taken before field 40 is written, so it holds exactly the bytes a parsed
        // message should keep.
        byte[] known = wire.toByteArray();
        out.writeString(40, "unknown");
        out.flush();

        zzb parsed = zzb.zzd().parseFrom(wire.toByteArray());

        // Equal bytes mean both values of field 31 stay in their order and field 40 is written
        // nowhere.
        assertArrayEquals(known, parsed.toByteArray());
        assertEquals(known.length, parsed.getSerializedSize());
    }
}
