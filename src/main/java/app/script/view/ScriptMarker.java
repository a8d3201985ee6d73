package app.script.view;

public interface ScriptMarker {

}
