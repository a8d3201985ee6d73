package ai.cyvato.si_script.bean.script;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Each script mode is found again by its own type. */
public class ScriptModeEnumTest {

    @Test
    public void lookupByTypeFindsEachMode() {
        for (ScriptModeEnum mode : ScriptModeEnum.values()) {
            assertSame(mode, ScriptModeEnum.getMineEnum(mode.getType()));
        }
    }
}
