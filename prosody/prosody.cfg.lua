-- Prosody config for running and testing the IM sharedlet on this machine.
-- Start from the project's root: prosody --config prosody/prosody.cfg.lua
-- (data goes to target/prosody, which the run creates).
run_as_root = true
data_path = "target/prosody"
log = { info = "*console" }
certificates = "/etc/prosody/certs"

c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

component_interfaces = { "127.0.0.1" }
component_ports = { 5347 }

modules_enabled = { "roster", "legacyauth", "presence", "message", "iq" }
modules_disabled = { "s2s" }

VirtualHost "alrovex.org"

Component "aim.alrovex.org"
	component_secret = "aim-gateway"
